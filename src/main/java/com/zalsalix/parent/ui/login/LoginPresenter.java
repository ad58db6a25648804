/*
 * Drives the login screen. It sends phone/password or third-party login requests through UserApi,
 * then decrypts each successful response and parses it into a Login record, which it saves locally
 * along with profile fields. Each request subscribes with a CommonSubscriber2 built on the view's
 * Context, and results go back to the view through mLoginView. LoginDao is kept to one row: it is
 * cleared before every insert. The view given to the constructor must itself be a Context, since
 * it is cast to one. detachView nulls the view reference that the response callbacks report
 * through.
 */
package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.EncryptResponse;
import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.welcome.SplashActivity;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class LoginPresenter implements
        LoginContract.Presenter {

    /**
     * Set by the constructor and attachView and cleared by detachView. Every response callback
     * reports through it.
     */
    LoginContract.View mLoginView;
    private UserApi userApi;
    private final LoginDao loginDao;
    private Context context;

    public LoginPresenter(LoginContract.View loginView) {
        mLoginView = loginView;
        userApi = UserApi.getUserApi();
        // The view must be a Context such as an Activity, or this cast throws ClassCastException.
        // This Context is used for every preference read and write below.
        context = (Context) mLoginView;
        loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
    }

    @Override
    public void attachView(@NonNull LoginContract.View view) {
        mLoginView = view;
    }

    @Override
    public void thirdLogin(final String loginInfo) {
        // openType comes from preferences saved earlier, or "" when absent. It is sent with the
        // login info and also kept in the fallback record.
        final String openType = SPUtils.getString(context, "openType", "");
        userApi.thirdLogin(loginInfo, openType).subscribe(new CommonSubscriber2<EncryptResponse>(context) {
            @Override
            public void onNextDo(EncryptResponse encryptResponse) {
                // Only "0000" counts as success. Any other code takes the bind-a-phone path below.
                if ("0000".equals(encryptResponse.getReturnNo())) {
                    try {
                        // The content is encrypted, so it is turned into a string, decrypted, and
                        // parsed as Login JSON. A decryption or parse exception is caught and only
                        // printed, so the view gets neither a success nor a failure callback.
                        String resultjson = EncryptUtils.decryptObject(String.valueOf(encryptResponse.getContent()));
                        loginSuccess(new Gson().fromJson(resultjson, Login.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //未绑定手机号：记下第三方账号（ThirdLoginActivity 从 LoginDao 取），去绑定手机号
                    Login login = new Login();
                    login.setOpenId(loginInfo);
                    login.setOpenType(openType);
                    login.setName(SPUtils.getString(context, "nickName", ""));
                    // Clearing before inserting leaves LoginDao holding only this pending
                    // third-party account.
                    loginDao.deleteAll();
                    loginDao.insert(login);
                    mLoginView.showMsg(encryptResponse.getReturnInfo());
                    mLoginView.loginFail();
                }
            }
        });
    }

    @Override
    public void logout() {
        long endTime = SystemClock.uptimeMillis();
        // Falling back to endTime makes the elapsed time 0 when no start time was saved.
        long startTime = context.getSharedPreferences(SplashActivity.TIME_KEY, Context.MODE_PRIVATE).getLong(SplashActivity.TIME_KEY_NAME, endTime);
        // Whole seconds, truncated: a start of 10,000 ms and an end of 75,500 ms give 65.
        long l = (endTime - startTime) / 1000;
        userApi.logout(String.valueOf(l));
    }

    @Override
    public void phoneLogin(String mobileOrName, String password, String logtype) {

        userApi.phoneLogin(mobileOrName, password, logtype).subscribe(new CommonSubscriber2<EncryptResponse>(context) {
            @Override
            public void onNextDo(EncryptResponse encryptResponse) {
                String returnNo = encryptResponse.getReturnNo();
                if ("0000".equals(returnNo)) {
                    Gson app = new Gson();
                    try {
                        String resultjson = EncryptUtils.decryptObject(String.valueOf(encryptResponse.getContent()));
                        Login login = app.fromJson(resultjson, Login.class);

                        loginSuccess(login);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike thirdLogin, a failed phone login only shows a toast and never calls
                    // loginFail. Appending "" shows a null message as "null".
                    ToastUtils.showToast(context, encryptResponse.getReturnInfo() + "");
                }

            }

        });

    }

    @Override
    public void checkPhoneNumToName(String mobile) {
        // This response is not encrypted, so its content list is passed to the view without
        // decryption.
        userApi.findUserNameByMobile(mobile).subscribe(new CommonSubscriber2<NoEncryptResponse<List<FindUserNameByMobile>>>((Context) mLoginView) {
            @Override
            public void onNextDo(NoEncryptResponse<List<FindUserNameByMobile>> findUserNameByMobileNoEncryptResponse) {
                // On "0000" the account list goes to the view unchanged. Otherwise the return info
                // is logged and shown.
                if (findUserNameByMobileNoEncryptResponse.getReturnNo().equals("0000")) {

                    mLoginView.setUserName(findUserNameByMobileNoEncryptResponse.getContent());
                } else {
                    Log.i("LoginPresenter", "onNextDo: " + findUserNameByMobileNoEncryptResponse.getReturnInfo());

                    mLoginView.showMsg(findUserNameByMobileNoEncryptResponse.getReturnInfo());

                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mLoginView = null;
    }

    private void loginSuccess(Login login) {
        // A null Login, for example from the JSON text null, saves nothing and makes no view
        // callback.
        if (login != null) {
            loginDao.deleteAll();
            loginDao.insert(login);

            // Folders are keyed by user id: user id 42 gives "/Civaonline/downloads/42/" and
            // "/Civaonline/voice/42/".
            String imgloadPath = "/Civaonline/downloads/" + login.getUserId() + File.separator;
            String voicePath = "/Civaonline/voice/" + login.getUserId() + File.separator;
            SPUtils.saveString(context, "download_path", imgloadPath);
            SPUtils.saveString(context, "voicepath", voicePath);
            // The view is told of success before the profile fields below are written.
            mLoginView.loginSuccess();//登录触发回调方法

            // Any user type other than "3", including null, is stored as "4".
            if ("3".equals(login.getUserType())) {//把用户类型存储到sf中
                SPUtils.saveString(context.getApplicationContext(), "key_userType", "3");
            } else {
                SPUtils.saveString(context.getApplicationContext(), "key_userType", "4");
            }
            SPUtils.saveString(context.getApplicationContext(), "activateFlag", login.getActivateFlag());
            SPUtils.saveString(context.getApplicationContext(), "sex", login.getSex());
            // Appending "" stores a null value as the text "null".
            SPUtils.saveString(context.getApplicationContext(), "mobile", login.getMobile() + "");
            SPUtils.saveString(context.getApplicationContext(), "course_school_name", login.getSchoolName() + "");
            SPUtils.saveString(context.getApplicationContext(), "schoolId", login.getSchoolId() + "");
        }
    }
}
