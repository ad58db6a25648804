/*
 * Fetches the user's materials from CurriculumApi and passes the result unchanged to the view's
 * showMaterial. Each getData call makes a new subscription, and the view also serves as the
 * subscriber's Context.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.curriculum.CurriculumApi;
import com.zalsalix.parent.bean.QueryMaterial;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;

public class RankChooseMaterialPresenter implements RankChooseMaterialContract.Presenter{

    private RankChooseMaterialContract.View mView;
    private CurriculumApi curriculumApi;

    public RankChooseMaterialPresenter(RankChooseMaterialContract.View mView) {
        this.mView = mView;
        curriculumApi = new CurriculumApi();
    }


    @Override
    public void getData() {
        // mView must be a Context for this cast; the activity passes itself as the view.
        curriculumApi.findUserMaterial()
                .subscribe(new CommonSubscriber2<QueryMaterial>(
                        (Context) mView
                ) {
                    @Override
                    public void onNextDo(QueryMaterial queryMaterial) {
                        // There is no filtering or empty check here; an empty item list leaves the
                        // view with only its fixed leading tag.
                        mView.showMaterial(queryMaterial);
                    }
                });
    }

    @Override
    public void attachView(@Nullable BaseView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
