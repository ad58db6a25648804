/*
 * Fetches a user's recordings and submits votes through ClassApi, then hands the results back to
 * the view it was built with. Each call subscribes a CommonSubscriber2 built with that view cast
 * to Context. The view passed in must therefore be a Context, such as an activity, or the cast
 * throws.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class PersonalShowPresenter implements PersonalShowContract.Presenter{
    private PersonalShowContract.View mView;
    private ClassApi classApi;
    public PersonalShowPresenter(PersonalShowContract.View view) {
        mView = view;
        classApi = new ClassApi();
    }

    @Override
    public void getUserWords(String userId) {
        classApi.listUserWordSentSound(userId).subscribe(new CommonSubscriber2<NoEncryptResponse<UserWordSentSound>>((Context) mView){
            @Override
            public void onNextDo(NoEncryptResponse<UserWordSentSound> t) {
                // A null content is dropped, so the view is never called with null and keeps its
                // current list.
                if (t.getContent() != null)
                mView.loadWordList(t.getContent());
            }
        });
    }

    @Override
    public void thumbsUp(String currSoundId, int vote) {
        classApi.voteCurrSound(currSoundId,vote).subscribe(new CommonSubscriber2<NoEncryptResponse>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse t) {
                    // The response body is not inspected here; the view is told of success
                    // whenever onNextDo runs.
                    mView.thumbsUpSuccess();
            }
        });
    }

    @Override
    public void attachView(@Nullable PersonalShowContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
