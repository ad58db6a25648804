/*
 * Sends the referrer code to the user API and reports the outcome to the view. A return number of
 * "0000" calls bindSuccess, and any other value shows the server's return info as a toast. The
 * view is cast to Context for the subscriber and the toast, so it must be an Android Context such
 * as the activity.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class BindReferrerPresenter implements BindReferrerContract.Present {

    private BindReferrerContract.View mView;
    private UserApi userApi;

    /**
     * The view is fixed at construction, and attachView and detachView do nothing, so mView is
     * never replaced or cleared.
     */
    public BindReferrerPresenter(BindReferrerContract.View mView) {
        this.mView = mView;
        userApi= UserApi.getUserApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable BindReferrerContract.View view) {

    }

    @Override
    public void detachView() {

    }


    @Override
    public void bind(String code) {
        // The code is passed as the second argument of the user-message update, and the response
        // is handled in onNextDo of the shared subscriber.
        userApi.modifyUserMessgae("",code).subscribe(new CommonSubscriber2<NoEncryptResponse>((Context)mView) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if (noEncryptResponse.getReturnNo().equals("0000")){
                    mView.bindSuccess();
                }else {
                    Toast.makeText((Context)mView,noEncryptResponse.getReturnInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



}
