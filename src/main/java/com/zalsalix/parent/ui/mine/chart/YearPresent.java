/*
 * Loads study statistics for four slide offsets, one request at a time, and hands them to the view
 * once all have arrived. Each getData call fetches one offset and stores the result, then requests
 * the next one. The chain runs 0, 1, 2, 3, and only the last response calls initView.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.statistics.StatisticsApi;
import com.zalsalix.parent.bean.StatisticsStudy;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class YearPresent implements YearContract.Presenter {

    private StatisticsApi statisticsApi;
    private StatisticsStudy[] statisticsStudies;
    private YearContract.View textview;
    private Context context;


    public YearPresent(YearContract.View textview,Context context) {
        this.textview = textview;
        this.context=context;
        statisticsApi = new StatisticsApi();
        // Four slots, one for each slide offset from 0 to 3.
        statisticsStudies = new StatisticsStudy[4];
        // Starts the chain as soon as the presenter exists, with no progress indicator for the
        // first request.
        getData("3", 0, false);
    }


    @Override
    public void getData(final String y, final int slideTimes, boolean isShowProgress) {
        statisticsApi.statisticsStudy(y, slideTimes).subscribe(new CommonSubscriber2<StatisticsStudy>(context,isShowProgress) {
            @Override
            public void onNextDo(StatisticsStudy statisticsStudy) {
                // Stores in reverse order: offset 0 lands in slot 3 and offset 3 in slot 0.
                statisticsStudies[3 - slideTimes] = statisticsStudy;
                if (slideTimes == 3) {
                    textview.initView(ChartUtil.getThreeTypeData(statisticsStudies));
                } else if (slideTimes == 2) {
                    // The request for offset 3 is the only one started with a progress indicator.
                    getData("3", slideTimes + 1, true);
                } else {
                    getData("3", slideTimes + 1, false);
                }
            }
        });

    }


    @Override
    public void attachView(@Nullable YearContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
