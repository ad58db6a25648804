/*
 * Pairs the course screen's view callbacks with its presenter; the presenter also inherits start,
 * attachView and detachView from BasePresenter.
 */
package com.zalsalix.parent.ui.main;

import com.zalsalix.parent.bean.CourseRank;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public interface CourseContract {
    /**
     * Methods the presenter calls on the screen; showMsg is inherited from BaseView.
     */
    interface View extends BaseView {
        void initView(CurrentMaterial currentMaterial);

        void addView(CurrentMaterial currentMaterial);

        void toPosition(int position);

        void downLoadSuccess(int position);

        void addDataTorRank(ArrayList<CourseRank> list, int position);

        void downLoad(String url, String urlKey, int position, String currId);
    }

    /**
     * Typed to CourseContract.View, so attachView accepts only that view.
     */
    interface Presenter extends BasePresenter<CourseContract.View> {
        void loadMore(int page);

        void updateCurriculumStatus(String id, int position);

        void getRank(String materialId, String currId, int pos);

        void getDownloadUrl(String url, int position, String currId);
    }
}
