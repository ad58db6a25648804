/*
 * Requests SMS or voice verification codes through UserApi and reports the outcome to the view as
 * toast text plus the returned content. The view passed in doubles as the Context for the
 * subscriber.
 */
package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class ThirdLoginPresenter implements ThirdLoginContract.Present {
    private Context context;
    private ThirdLoginContract.View mView;
    private UserApi userApi;

    public ThirdLoginPresenter(ThirdLoginContract.View mView) {
        this.mView = mView;
        // The cast requires the view to be a Context, such as the activity; any other
        // implementation throws ClassCastException here.
        context = (Context) mView;
        userApi = UserApi.getUserApi();
    }

    @Override
    public void sentCheckCode(String account,final int type) {
        //绑定手机号即注册新账号（CompleteActivity → userSign），验证码类型 "A"；验证码由服务器在 userSign 时校验
        userApi.sendVerificationCode(account, "A", type + "").subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                // "0000" means success. String.valueOf turns null content into "null"; any other
                // code shows the server's returnInfo.
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    if (type == 0) {
                        mView.showMsg("验证码已发送,请稍后");
                    } else {
                        mView.showMsg("请等待语音电话");
                    }
                    mView.setCheckCode(String.valueOf(noEncryptResponse.getContent()));
                } else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        });
    }

    /**
     * The lifecycle hooks do nothing; the view is fixed in the constructor.
     */
    @Override
    public void start() {
    }

    @Override
    public void attachView(@Nullable ThirdLoginContract.View view) {
    }

    @Override
    public void detachView() {
    }
}
