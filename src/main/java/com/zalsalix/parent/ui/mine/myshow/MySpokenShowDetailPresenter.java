package com.zalsalix.parent.ui.mine.myshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

/**
 * Fetches a work's recorded sentences through ClassApi and passes the response content to the
 * view. The view is held from construction and cast to Context for the subscriber, so it must be
 * an Android Context such as the activity. attachView and detachView are empty, so the view
 * reference lasts as long as the presenter does.
 */
public class MySpokenShowDetailPresenter implements MySpokenShowDetailContract.Presenter {

    private MySpokenShowDetailContract.View mView;
    private ClassApi classApi;


    public MySpokenShowDetailPresenter(MySpokenShowDetailContract.View mView) {
        this.mView = mView;
        classApi = new ClassApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserWords(String currSoundId) {
        // Only the success path is overridden here, and it forwards just the response content to
        // loadList.
        classApi.listUserWordSentSound(currSoundId).subscribe(new CommonSubscriber2<NoEncryptResponse<UserWordSentSound>>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse<UserWordSentSound> baseResponse) {
                mView.loadList(baseResponse.getContent());
            }
        });
    }

    @Override
    public void attachView(@Nullable MySpokenShowDetailContract.View mView) {

    }

    @Override
    public void detachView() {

    }
}
