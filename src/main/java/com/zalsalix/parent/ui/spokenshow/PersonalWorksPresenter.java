/*
 * Fetches one user's pages of works and sends votes through ClassApi, handing each result back to
 * the view. A refresh flag decides whether a page replaces the view's list or extends it.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class PersonalWorksPresenter implements PersonalWorkContract.Presenter {

	private PersonalWorkContract.View mView;
	private ClassApi classApi;

	/**
	 * The view is held for the presenter's whole life and cast to Context for each subscriber, so
	 * it must be a Context.
	 */
	public PersonalWorksPresenter(PersonalWorkContract.View view) {
		this.mView = view;
		classApi = new ClassApi();
	}

	/**
	 * The view set in the constructor is kept; the argument here is ignored, and start and
	 * detachView do nothing.
	 */
	@Override
	public void attachView(@Nullable PersonalWorkContract.View view) {
	}

	@Override
	public void getPersonalWorkList(String userId, int pageNo, int pageSize, int isRefresh) {
		classApi.listpersonalCurrSound(userId, pageNo, pageSize)
				.subscribe(new CommonSubscriber2<NoEncryptResponse<PersonalWork>>((Context) mView) {
					@Override
					public void onNextDo(NoEncryptResponse<PersonalWork> personalWorkNoEncryptResponse) {
						// 0 reloads the list, anything else appends a page
						if (isRefresh == 0) {
							mView.reloadData(personalWorkNoEncryptResponse.getContent());
						} else {
							mView.loadMoreData(personalWorkNoEncryptResponse.getContent());
						}
					}
				});
	}

	@Override
	public void thumbsUp(String currId, int voteWay) {
		classApi.voteCurrSound(currId, voteWay).subscribe(new CommonSubscriber2<NoEncryptResponse>((Context) mView) {
			@Override
			public void onNextDo(NoEncryptResponse noEncryptResponse) {
				// Only a delivered response triggers this; the response body is not inspected.
				mView.thumbsUpSuccess();
			}

		});
	}

	@Override
	public void start() {
	}

	@Override
	public void detachView() {
	}
}
