/*
 * Presenter for the profile screen: start() fetches the user's message through UserApi and hands
 * it to the view's initView, while upload and bindDistributorOrg send a request and report the
 * response text through showMsg. Both actions can call start() again afterwards so the view is
 * redrawn from fresh data, which means start() may run many times for one screen.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class MinePresent implements MineContract.Presenter {

    private Context context;
    private MineContract.View mView;

    private UserApi userApi;

    /**
     * The activity is kept as a plain Context and handed to every CommonSubscriber this presenter
     * creates.
     */
    public MinePresent(MineContract.View view, FragmentActivity context) {
        this.mView = view;
        this.context = context;

        userApi = UserApi.getUserApi();
    }

    @Override
    public void start() {

        userApi.findUserMessage().subscribe(new CommonSubscriber<>(new CommonOnNextListener<UserMessage>() {
            @Override
            public void onNext(UserMessage userMessage) {
                mView.initView(userMessage);
            }
        }, context, false));

    }

    @Override
    public void upload(String filePath) {
        userApi.uploadHeadImg(filePath).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // Only the return number "0000" shows the fixed message and reloads the user data;
                // any other number shows the server's return info and leaves the view as it was.
                if ("0000".equals(noEncryptResponse.getReturnNo())){
                    mView.showMsg("上传成功");
                    start();
                }else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        }, context, true));
    }

    @Override
    public void bindDistributorOrg(String distributorOrgCode, String username) {
        userApi.bindDistributorOrg(distributorOrgCode, username).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                if ("0000".equals(noEncryptResponse.getReturnNo())){
                    mView.showMsg("" + noEncryptResponse.getReturnInfo());
                }else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
                // Unlike upload, the reload here runs after both branches, so the view is
                // refreshed whatever the return number.
                start();
            }
        }, context, true));
    }

    @Override
    public void attachView(@Nullable MineContract.View View) {

    }

    @Override
    public void detachView() {

    }
}
