/*
 * Sends a feedback entry through UserApi and reports the outcome to the view. A return code of
 * "0000" triggers uploadSuccess, and any other code passes the server's message to showMsg. The
 * lifecycle methods do nothing; the view is fixed by the constructor.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class HelpAndFeedbackPresenter implements HelpAndFeedbackContract.Present {
    private HelpAndFeedbackContract.View mView;
    private UserApi userApi;

    public HelpAndFeedbackPresenter(HelpAndFeedbackContract.View mView) {
        this.mView = mView;
        userApi=UserApi.getUserApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(@Nullable HelpAndFeedbackContract.View view) {

    }


    @Override
    public void upload(String title, String content, String imgURL) {
        userApi.addUserOpinion(title, content, imgURL)
                .subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
                    @Override
                    public void onNext(NoEncryptResponse entity) {
                        if ("0000".equals(entity.getReturnNo())){
                            mView.uploadSuccess();
                        }else {
                            mView.showMsg(entity.getReturnInfo());
                        }
                    }
                }, (Context) mView,true));
    }

}
