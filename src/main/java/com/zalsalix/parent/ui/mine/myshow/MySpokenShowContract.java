/*
 * Pairs the spoken-show list screen with its presenter: the presenter loads a user's items by page
 * and deletes one by id, and the view receives the results.
 */
package com.zalsalix.parent.ui.mine.myshow;

import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class MySpokenShowContract {
    interface View extends BaseView {
        void initList(PersonalWork myShow);
        void deleteSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getMyShow(String userId, int page, int pageSize);
        void deleteMyShow(String currId);
    }
}
