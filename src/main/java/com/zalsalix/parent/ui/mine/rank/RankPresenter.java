/*
 * Queries ranking lists from StatisticsApi and shows them through the view. QueryEnergy calls
 * reportStatistics and QueryScore calls totalReportStatistics with the same four string arguments
 * in the same order. Both pass the resulting Rank list to refreshData, so the view gets no sign of
 * which query produced it.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.statistics.StatisticsApi;
import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.ArrayList;

public class RankPresenter implements RankContract.Presenter {
    private RankContract.View mView;

    private StatisticsApi statisticsApi;

    public RankPresenter(RankContract.View view) {
        this.mView = view;
        // Creates its own StatisticsApi rather than receiving one.
        statisticsApi = new StatisticsApi();
    }

    /**
     * 根据班级+查询周数+教材编号
     * 查询能量值的总分排行
     * @param schlId
     * @param clssId
     * @param weekIndex
     * @param leservId
     */
    @Override
    public void QueryEnergy(String schlId,String clssId, String weekIndex,String leservId) {
        // The arguments are passed through as given, with no checks; the view, cast to Context,
        // backs the subscriber.
        statisticsApi.reportStatistics(schlId,clssId,weekIndex,leservId)
                .subscribe(new CommonSubscriber2<ArrayList<Rank>>(
                        (Context) mView
                ) {
                    @Override
                    public void onNextDo(ArrayList<Rank> ranks) {
                        mView.refreshData(ranks);
                    }
                });


    }

    /**
     * 根据班级+查询周数+教材编号
     * 查询学生得分的排行
     * @param schlId
     * @param clssId
     * @param weekIndex
     * @param leservId
     */
    @Override
    public void QueryScore(String schlId,String clssId, String weekIndex,String leservId) {
        // Only the endpoint differs from QueryEnergy; both results go to the same refreshData.
        statisticsApi.totalReportStatistics(schlId,clssId,weekIndex,leservId)
                .subscribe(new CommonSubscriber2<ArrayList<Rank>>(
                        (Context) mView
                ) {
                    @Override
                    public void onNextDo(ArrayList<Rank> ranks) {
                        mView.refreshData(ranks);
                    }
                });
    }



    @Override
    public void attachView(@Nullable RankContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
