/*
 * Pairs the personal-works presenter and view. The presenter pages through a user's works and
 * sends votes, and the view either replaces its list with fresh data or appends a further page.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class PersonalWorkContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The activity passes loadType 0 when refreshing or after a vote, and 1 when loading the
         * next page.
         */
        void getPersonalWorkList(String userId, int pageNo, int pageSize, int loadType);
        void thumbsUp(String currSoundId, int vote);
    }
    interface View extends BaseView {
        void initView();
        android.view.View setHeaderView(PersonalWork personalWork);
        void reloadData(PersonalWork personalWork);
        void loadMoreData(PersonalWork personalWork);
        void thumbsUpSuccess();
    }
}
