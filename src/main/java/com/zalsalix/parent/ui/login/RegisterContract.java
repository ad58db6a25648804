/*
 * Declares the registration pair: the presenter checks a code or requests one by numeric type, and
 * the view receives the code-sent and check-passed callbacks.
 */
package com.zalsalix.parent.ui.login;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class RegisterContract {
    public interface Present extends BasePresenter<View> {
        void checkCode(String phoneNum, String verificationNum);
        void verification(String phoneNum,int type);
    }

    public interface View extends BaseView {
        void setCheckCode(String verificationCode);
        void checkSuccess();

    }
}
