/*
 * Fetches and deletes the user's own spoken-show items through ClassApi, and reports each result
 * to the view passed to the constructor. Each request subscribes with a CommonSubscriber2 that
 * receives the view cast to Context, so the view must be a Context such as an Activity or the cast
 * throws. The lifecycle hooks are empty, so the view is set only at construction and is never
 * released here.
 */
package com.zalsalix.parent.ui.mine.myshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class MySpokenShowPresenter implements MySpokenShowContract.Presenter {

    private ClassApi classApi;
    private MySpokenShowContract.View mView;

    public MySpokenShowPresenter(MySpokenShowContract.View view) {
        mView=view;
        classApi =new ClassApi();
    }

    @Override
    public void getMyShow(String userId, int pageNumber, int pageSize) {
        // On success the response content goes straight to initList, and pageNumber and pageSize
        // are passed through unchanged.
        classApi.listpersonalCurrSound(userId,pageNumber,pageSize).subscribe(new CommonSubscriber2<NoEncryptResponse<PersonalWork>>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse<PersonalWork> noEncryptResponse) {
                mView.initList(noEncryptResponse.getContent());
            }
        });
    }

    @Override
    public void deleteMyShow(String soundId) {
        classApi.deleteUserCurrSound(soundId).subscribe(new CommonSubscriber2<NoEncryptResponse>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                // Only a successful reply reaches deleteSuccess, and the view is not told which id
                // was removed.
                mView.deleteSuccess();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable MySpokenShowContract.View view) {

    }

    @Override
    public void detachView() {

    }
}
