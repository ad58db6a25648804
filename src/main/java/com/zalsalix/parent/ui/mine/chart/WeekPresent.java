/*
 * Loads five weeks of study statistics one request after another and passes the three chart series
 * built from them to the view. Steps run from 0 to 4, and each response fills slot 4 minus its
 * step before asking for the next, so slot 0 ends up with the oldest week.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.statistics.StatisticsApi;
import com.zalsalix.parent.bean.StatisticsStudy;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class WeekPresent implements WeekContract.Presenter {
    private WeekContract.View mView;
    private StatisticsApi statisticsApi;
    private Context context;
    private StatisticsStudy statisticsStudies [];

    public WeekPresent(WeekContract.View view, Context context){
        this.mView=(WeekContract.View)  view;
        this.context=context;
        statisticsApi=new StatisticsApi();
        statisticsStudies=new StatisticsStudy[5];
        getData("1",0,false);
    }

    @Override
    public void getData(String queryType, int slideTimes,boolean canShowProgress) {
        statisticsApi.statisticsStudy(queryType,slideTimes).subscribe(new CommonSubscriber2<StatisticsStudy>(context,canShowProgress) {
            @Override
            public void onNextDo(StatisticsStudy data) {
                statisticsStudies[4-slideTimes]=data;
                // Only the last response builds the chart; if the view was detached by then, the
                // data is dropped, but the earlier steps still run.
                if(slideTimes==4){
                    if(mView!=null) mView.initView(ChartUtil.getThreeTypeData(statisticsStudies));
                }else if(slideTimes==3){
                    // Only the final request, step 4, is made with the progress indicator enabled.
                    getData("1",slideTimes+1,true);
                }else{
                    getData("1",slideTimes+1,false);
                }
            }
        });
    }

    @Override
    public void start() {

    }


    @Override
    public void attachView(@Nullable WeekContract.View view) {

    }

    @Override
    public void detachView() {
        this.mView=null;
    }
}
