/*
 * Requests school or class rankings through ClassApi and passes the content to the view's
 * reloadList or loadMoreList. School results are paged and filtered by return number, while class
 * results always reload the list.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.SpokenShowRank;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class SpokenShowRankPresenter implements SpokenShowRankContract.Presenter {

	private SpokenShowRankContract.View mView;
	private ClassApi classApi;

	/**
	 * The view is cast to Context for each subscriber, so it must be a Context.
	 */
	public SpokenShowRankPresenter(SpokenShowRankContract.View view) {
		this.mView = view;
		classApi = new ClassApi();
	}

	@Override
	public void getSchoolRankList(String schoolId, String statisticsDay, int pageNo, int pageSize, final int isRefresh) {
		classApi.listSchoolRanking(schoolId, statisticsDay, pageNo, pageSize)
				.subscribe(new CommonSubscriber2<NoEncryptResponse<SpokenShowRank>>((Context) mView) {

					@Override
					public void onNextDo(NoEncryptResponse<SpokenShowRank> spokenShowRank) {
						// Any other return number is dropped, so the view is not updated for that
						// request.
						if (spokenShowRank.getReturnNo().equals("0000")) {
							// 0 reloads the list, anything else appends a page
							if (isRefresh == 0)
								mView.reloadList(spokenShowRank.getContent());
							else{
								mView.loadMoreList(spokenShowRank.getContent());
							}
						}
					}

				});

	}

	@Override
	public void getClassRankList(String userType, String statisticsDay) {
		classApi.listClassRanking(userType, statisticsDay)
				.subscribe(new CommonSubscriber2<NoEncryptResponse<SpokenShowRank>>((Context) mView) {
					@Override
					public void onNextDo(NoEncryptResponse<SpokenShowRank> spokenShowRank) {
						// Class rankings arrive in one response and always replace the list.
						mView.reloadList(spokenShowRank.getContent());
					}
				});
	}

	/**
	 * The view from the constructor is kept; these lifecycle methods do nothing.
	 */
	@Override
	public void attachView(@Nullable SpokenShowRankContract.View view) {
	}

	@Override
	public void start() {
	}

	@Override
	public void detachView() {
	}

}
