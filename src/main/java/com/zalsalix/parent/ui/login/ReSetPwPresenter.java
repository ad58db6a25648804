/*
 * Drives the password-reset screen. Each method sends one request through the shared UserApi. When
 * the response's return number is "0000", it reports success to the view; otherwise it shows the
 * server's returnInfo text. checkPhoneNumToName looks up the account names for a phone number,
 * verification asks for a code, and reSetPw submits the new password pair together with the code.
 * Results arrive through CommonSubscriber2, which is built with the view cast to a Context, so the
 * view must also be a Context.
 */
package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.List;

public class ReSetPwPresenter implements ReSetPwContract.Present {
    private Context context;
    private UserApi userApi;
    private final ReSetPwContract.View view;

    public ReSetPwPresenter(ReSetPwContract.View view){
        this.view = view;
        this.userApi = UserApi.getUserApi();
        // The cast throws ClassCastException unless the view passed in is also a Context, such as
        // an Activity, and every subscriber below is built with this context.
        this.context = (Context)view;
    }
    @Override
    public void checkPhoneNumToName(String phoneNum) {
        this.userApi.findUserNameByMobile(phoneNum).subscribe(new CommonSubscriber2<NoEncryptResponse<List<FindUserNameByMobile>>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<List<FindUserNameByMobile>> listNoEncryptResponse) {
                // The return number is compared as a string, so "0000" is the only value that
                // counts as success; every other code falls through to showing returnInfo.
                if (listNoEncryptResponse.getReturnNo().equals("0000")){
                    // A successful lookup hands the whole list from getContent to the view, so a
                    // number linked to several accounts yields several entries.
                    view.setUserName(listNoEncryptResponse.getContent());
                }else {
                    Log.i("LoginPresenter", "onNextDo: " + listNoEncryptResponse.getReturnInfo());
                    view.showMsg(listNoEncryptResponse.getReturnInfo());
                }
            }
        });
    }

    @Override
    public void reSetPw(String userName, String checkCode, String pw1, String pw2,int type) {
        this.userApi.forgetPassword(userName,checkCode, pw1, pw2,type).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if (noEncryptResponse.getReturnNo().equals("0000")){
                    view.reSetSuccess();
                    view.showMsg("密码已重置");
                }else {
                    view.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        });
    }

    @Override
    public void verification(String phoneNum,String channel,String verifySendType) {
        userApi.sendVerificationCode(phoneNum,channel,verifySendType).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    // Any send type other than "0" gets the second message, so the caller picks
                    // the toast with the same string it sends to the server.
                    if (verifySendType.equals("0")){
                        view.showMsg("验证码已发送,请稍后");
                    }else {
                        view.showMsg("请等待语音电话");
                    }
                    view.setCheckCode("");
                } else {
                    view.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        });
    }

    @Override
    public void attachView(@Nullable ReSetPwContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
