/*
 * Declares the view callbacks and presenter actions for a phone-change flow: sending a code,
 * submitting the change and checking user details. Results come back through setCheckCode,
 * changeSuccess and BaseView.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class ChangePhoneContract1 {

    public interface View extends BaseView {
        void setCheckCode(String checkCode);
        void changeSuccess();
    }

    public interface Present extends BasePresenter<View>{
        void sentCheckCode(String phone,int type);//发送短信验证码
        void changePhone(String phone,String code);//更换新手机号
        void checkUserInfo(String name,String sfz,String barth);//验证用户信息
    }
}
