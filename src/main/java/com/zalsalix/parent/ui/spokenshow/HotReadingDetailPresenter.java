/*
 * Sends the detail screen's two requests, loading its sentence recordings and casting a vote, and
 * reports each result back to the view. Each response is handled by a CommonSubscriber2 built with
 * the view cast to Context, so the view passed to the constructor must be an Activity or another
 * Context. getUserWords passes the response content, which may be null, to loadWordList, and that
 * method checks for null. thumbsUp calls thumbsUpSuccess only from onNextDo, so the button stays
 * unchanged if the request does not deliver a response.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class HotReadingDetailPresenter implements HotReadingDetailContract.Presenter {

    /**
     * Fixed at construction and cast to Context when each request is subscribed.
     */
    private HotReadingDetailContract.View mView;
    private ClassApi classApi;

    public HotReadingDetailPresenter(HotReadingDetailContract.View view) {
        this.mView = view;
        classApi = new ClassApi();
    }




    @Override
    public void getUserWords(String currSoundId) {
        classApi.listUserWordSentSound(currSoundId)
                .subscribe(new CommonSubscriber2<NoEncryptResponse<UserWordSentSound>>(((Context) mView)){
                    @Override
                    public void onNextDo(NoEncryptResponse<UserWordSentSound> userWordSentSoundNoEncryptResponse) {
                        mView.loadWordList(userWordSentSoundNoEncryptResponse.getContent());
                    }
                });
    }

    @Override
    public void thumbsUp(String currSoundId, int voteType) {
        classApi.voteCurrSound(currSoundId,voteType).subscribe(new CommonSubscriber2<NoEncryptResponse>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                mView.thumbsUpSuccess();
            }
        });
    }

    @Override
    public void attachView(@Nullable HotReadingContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

}
