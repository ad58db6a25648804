/*
 * Defines the login screen's MVP pair: the view that LoginActivity implements and the presenter
 * operations it calls for phone login, third-party login, phone-to-name lookup and logout.
 */
package com.zalsalix.parent.ui.login;

import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class LoginContract {

    /**
     * The activity exposes form values through the getters and receives results through
     * loginSuccess, loginFail and setUserName.
     */
    interface View extends BaseView{

        void loginSuccess();

        void loginFail();

        String getNickName();

        String getAccount();

        String getPassword();

        void setUserName(List<FindUserNameByMobile> result);
    }

    /**
     * The presenter works on a View, as BasePresenter's type argument says.
     */
    interface Presenter extends BasePresenter<View>{

        void phoneLogin(String user, String account, String password);

        void thirdLogin(String openId);

        void checkPhoneNumToName(String phoneNum);

        void logout();
    }

}
