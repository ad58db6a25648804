/*
 * Loads the area options from StatisticsApi and hands them to the view. getData subscribes to
 * getRsBaseInfo, which yields a list of option lists, and passes those lists on by position: index
 * 0 to showProvince, 1 to showSchool and 2 to showClass.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.statistics.StatisticsApi;
import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public class RankChooseAreaPresenter implements RankChooseAreaContract.Presenter {

    private RankChooseAreaContract.View mView;
    private StatisticsApi statisticsApi;

    public RankChooseAreaPresenter(RankChooseAreaContract.View mView) {
        this.mView = mView;
        // Creates its own StatisticsApi rather than receiving one.
        statisticsApi = new StatisticsApi();
    }


    @Override
    public void getData() {
        // The view is cast to Context for the subscriber, so it must be an Android Context such as
        // the activity.
        statisticsApi.getRsBaseInfo()
                .subscribe(new CommonSubscriber2<ArrayList<ArrayList<QueryCondition>>>(
                        (Context) mView
                ) {
                    @Override
                    public void onNextDo(ArrayList<ArrayList<QueryCondition>> arrayLists) {
                        // The nested size checks let a short reply fill only the first groups:
                        // with two lists, provinces and schools are shown and showClass is not
                        // called; an empty reply shows nothing.
                        if (arrayLists.size()>0){
                            mView.showProvince(arrayLists.get(0));
                            if (arrayLists.size()>1){
                                mView.showSchool(arrayLists.get(1));
                                if (arrayLists.size()>2){
                                    mView.showClass(arrayLists.get(2));
                                }
                            }
                        }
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
