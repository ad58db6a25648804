/*
 * Pairs the personal-show presenter and view interfaces. The presenter loads a user's recordings
 * and sends votes, and the view receives the loaded list or the result of a vote.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class PersonalShowContract {
    interface Presenter extends BasePresenter<PersonalShowContract.View> {
        void getUserWords(String userId);
        void thumbsUp(String currSoundId,int vote);
    }

    interface View extends BaseView {
        void initView();
        void playWords(int position);
        void share();
        void loadWordList(UserWordSentSound wordSound);
        void thumbsUpSuccess();
    }
}
