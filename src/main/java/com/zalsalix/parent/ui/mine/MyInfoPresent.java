/*
 * Presenter for the user's own profile screen: it passes head-image uploads, name changes and
 * profile lookups to the shared UserApi instance and reports the results to the view it was built
 * with. Each call subscribes to the returned stream with a subscriber that gets the view cast to
 * Context, so the view passed in must be a Context such as an Activity. A successful upload chains
 * into getUerMessage, so the view then receives the refreshed profile.
 */
package com.zalsalix.parent.ui.mine;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class MyInfoPresent implements MyInfoContract.Presenter {

    private MyInfoContract.View mView;
    private UserApi userApi;

    /**
     * The view kept here is the one every callback talks to; attachView leaves it unchanged.
     */
    public MyInfoPresent(MyInfoContract.View mView) {
        this.mView = mView;
        userApi = UserApi.getUserApi();
    }


    @Override
    public void attachView(@Nullable MyInfoContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void upload(String filePath) {
        userApi.uploadHeadImg(filePath).subscribe(new CommonSubscriber<>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // Only the return number "0000" counts as success and starts a fresh profile
                // fetch; any other code shows the server's return info instead.
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    mView.showMsg("上传成功");
                    getUerMessage();
                } else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        }, (Context) mView, true));
    }

    @Override
    public void changeName(String name) {
        userApi.modifyUserMessgae(name, null).subscribe(new CommonSubscriber<>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // Only when the return number is "0000" does the view show the server's message
                // and get completeSuccess.
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                    mView.completeSuccess();
                }

            }
        }, (Context) mView, true));

    }

    @Override
    public void getUerMessage() {

        // CommonSubscriber2 hands the decoded UserMessage to onNextDo, which passes it straight to
        // the view.
        userApi.findUserMessage().subscribe(new CommonSubscriber2<UserMessage>((Context) mView) {

            @Override
            public void onNextDo(UserMessage userMessage) {
                mView.setMessage(userMessage);
            }
        });

    }
}
