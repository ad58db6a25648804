/*
 * Pairs the reset-password screen's View callbacks with the Present calls the activity makes.
 */
package com.zalsalix.parent.ui.login;

import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class ReSetPwContract {
    public interface View extends BaseView {

        void reSetSuccess();

        void setCheckCode(String checkCode);

        void setUserName(List<FindUserNameByMobile> findUserNameByMobiles);
    }

    public interface Present extends BasePresenter<View> {

        /**
         * Every argument is a string; the activity passes "D" and either "0" or "1".
         */
        void verification(String mobile, String type, String voiceVerify);

        /**
         * type follows the activity's modes: 1 means a forgotten password, and other values mean
         * change mode.
         */
        void reSetPw(String userName, String phone, String password, String verifyCode, int type);

        void checkPhoneNumToName(String phone);
    }
}
