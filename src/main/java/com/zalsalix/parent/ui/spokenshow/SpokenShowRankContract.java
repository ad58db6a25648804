/*
 * Pairs the rank screen's view with its presenter: the presenter fetches school rankings by page
 * or class rankings whole, and the view rebuilds or extends its list.
 */
package com.zalsalix.parent.ui.spokenshow;

import com.zalsalix.parent.bean.SpokenShowRank;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class SpokenShowRankContract {

	interface View extends BaseView {

		void initView();

		void goPersonalWorkActivity(String avatar, String userName, String userId);

		android.view.View setHeaderView(SpokenShowRank spokenShowRank);

		void reloadList(SpokenShowRank rank);

		void loadMoreList(SpokenShowRank spokenShowRank);
	}

	interface Presenter extends BasePresenter<View> {
		/**
		 * isRefresh 0 means reload; any other value means append.
		 */
		void getSchoolRankList(String schoolId, String statisticsDay, int pageNo, int pageSize, int isRefresh);

		void getClassRankList(String userType, String statisticsDay);
	}
}
