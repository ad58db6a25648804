/*
 * Declares the view and presenter roles for this screen: the presenter fetches recorded sentences
 * by sound id and hands them to the view's loadList.
 */
package com.zalsalix.parent.ui.mine.myshow;

import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class MySpokenShowDetailContract {
    interface View extends BaseView {
        void playWords(int position);

        void loadList(UserWordSentSound data);

        void initView();
    }

    interface Presenter extends BasePresenter<View> {

        void getUserWords(String currSoundId);
    }
}
