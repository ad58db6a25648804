/*
 * Declares what the reading detail screen shows and what its presenter does: fetching sentence
 * recordings, playing them, and casting a vote.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class HotReadingDetailContract {

    interface View extends BaseView {
        void initView();

        void loadWordList(UserWordSentSound bean);

        void playWords(int pos);

        void thumbsUpSuccess();
    }

    interface Presenter extends BasePresenter<HotReadingContract.View> {
        void getUserWords(String currSoundId);
        void thumbsUp(String currSoundId,int voteType);
    }
}
