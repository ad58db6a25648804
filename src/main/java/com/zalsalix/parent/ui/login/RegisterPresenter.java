/*
 * Serves RegisterActivity by sending its two requests through UserApi and translating each reply.
 * A return number of "0000" calls the view's success callback, and anything else shows the
 * server's returnInfo. The view is cast to a Context for CommonSubscriber2, so it must be one.
 */
package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class RegisterPresenter implements RegisterContract.Present{
    private UserApi userApi;
    private final RegisterContract.View view;
    private Context context;
    public RegisterPresenter(RegisterContract.View view){
        this.view = view;
        userApi = UserApi.getUserApi();
        context = (Context)view;
    }
    @Override
    public void verification(String phoneNum,final int type) {
        // The int type is sent as a string together with the fixed channel "A". Type 0 picks the
        // first toast and any other value the second, such as the voice button's 1.
        userApi.sendVerificationCode(phoneNum,"A", type+"").subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    if (type == 0){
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
    public void checkCode(String phoneNum, String verificationNum) {
        userApi.verificationCodeCheck(phoneNum,verificationNum).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    // Only a passing check moves the activity on to CompleteActivity through
                    // checkSuccess; any failure leaves the user on this screen with the server's
                    // message.
                    view.checkSuccess();
                } else {
                    view.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        });
    }

    @Override
    public void attachView(@Nullable RegisterContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
