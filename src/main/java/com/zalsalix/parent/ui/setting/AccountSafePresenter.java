/*
 * Sends a third-party account change to the server through UserApi and reports the result back to
 * the view. The view is supplied in the constructor and also cast to Context for the subscriber.
 * start, attachView and detachView do nothing, so the view reference stays set for as long as the
 * presenter exists.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class AccountSafePresenter implements AccountSafeContract.Presenter {
    private AccountSafeContract.View mView;
    private UserApi userApi;
    private Context context;
    public AccountSafePresenter(AccountSafeContract.View view) {
        mView = view;
        userApi = UserApi.getUserApi();
        // The view must also be a Context, such as the activity; any other implementation fails
        // this cast.
        context = (Context) mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable AccountSafeContract.View mView) {

    }

    @Override
    public void detachView() {

    }
//更换第三方登录
    @Override
    public void thirdLoginUpdate(String openId, String nickName, String openType) {
        // On "0000" the view shows a success message and repaints its icons; any other code shows
        // the server's message.
        userApi.thirdLoginUpdate(openId,nickName,openType)
                .subscribe(new CommonSubscriber(new CommonOnNextListener<NoEncryptResponse>() {
                    @Override
                    public void onNext(NoEncryptResponse response) {
                        String no = response.getReturnNo();
                        // The constant goes first, so a null return code counts as failure.
                        if ("0000".equals(no)) {
                            mView.showMsg("修改成功");
                            mView.initThridImg();
                        } else
                            mView.showMsg(response.getReturnInfo());
                    }
                }, context,false));
    }
}
