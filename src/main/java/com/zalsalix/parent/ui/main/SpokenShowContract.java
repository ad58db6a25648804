/*
 * Pairs the spoken-show list view with its presenter: the presenter fetches class or school works
 * a page at a time and sends thumbs-up votes, and the view takes each result as a replacement page
 * or an appended page.
 */
package com.zalsalix.parent.ui.main;

import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class SpokenShowContract {

    interface View extends BaseView {
        void initView();
        void showRefreshList(SpokenShowWorks works);
        void showLoadMoreList(SpokenShowWorks works);
        void thumbsUpSuccess(int position);
    }

    interface Present extends BasePresenter<View> {
        void getClassWorks(String classNo, int pageNo, int pageSize, int isRefresh); //isRefresh 0:刷新 1:加载

        void getSchoolWorks(String schoolId, int pageNo, int pageSize, int isRefresh);

        void thumbsUp(String soundId, int type, int position);
    }
}
