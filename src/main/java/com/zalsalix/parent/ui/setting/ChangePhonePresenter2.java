/*
 * Sends verification codes and submits the new phone number for ChangePhoneActivity2 through
 * UserApi, reporting results back to the view. Each request subscribes a CommonSubscriber2 built
 * with the view cast to a Context, and treats return code "0000" as success. Any other code shows
 * the server's returnInfo. A successful code request calls setCheckCode, which starts the
 * activity's countdown. The view is set once in the constructor.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class ChangePhonePresenter2 implements ChangePhoneContract2.Present {
    private ChangePhoneContract2.View mView;
    private Context context;

    private UserApi userApi;

    public ChangePhonePresenter2(ChangePhoneContract2.View view){
        mView = view;
        // The view must also be a Context, or this cast throws.
        context = (Context)view;

        userApi = UserApi.getUserApi();
    }
    @Override
    public void sentCheckCode(String phone, final int type) {
        // type is sent as text, so the activity's 0 becomes "0" for SMS and 1 becomes "1" for
        // voice. "C" is passed as given.
        userApi.sendVerificationCode(phone,"C", type+"") //发送短信验证码
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(context){

                    @Override
                    public void onNextDo(NoEncryptResponse response) {
                            if("0000".equals(response.getReturnNo())){
                                    if(type == 0){
                                        mView.showMsg("验证码已发送,请稍后");
                                    }else{
                                        mView.showMsg("请等待语音电话");
                                    }

                                    // Passes an empty string, since the activity uses this call
                                    // only to start the countdown.
                                    mView.setCheckCode("");
                            }else{
                                mView.showMsg(response.getReturnInfo());
                            }
                    }
                });
    }

    @Override
    public void changePhone(String phone, String code) {
        // Submits the typed number and code. On "0000" the view updates its stored login phone.
        userApi.modifyMobileSecondStep(phone,code)  //更换手机号第二步
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(context){

                    @Override
                    public void onNextDo(NoEncryptResponse response) {
                        if("0000".equals(response.getReturnNo())){
                            mView.changeSuccess();
                        }else{
                            mView.showMsg(response.getReturnInfo());
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable ChangePhoneContract2.View view) {

    }

    @Override
    public void detachView() {

    }
}
