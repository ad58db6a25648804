/*
 * Fetches one study-statistics record per month of the current year, one request after another,
 * and hands the three chart series built from them to the view once the earliest month arrives.
 * The constructor starts the chain with step 0. Each response fills its slot and asks for the next
 * step, and detachView ends the chain by clearing the view.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.statistics.StatisticsApi;
import com.zalsalix.parent.bean.StatisticsStudy;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.Date;

public class MonthPresent implements MonthContract.Presenter {
    private MonthContract.View mView;
    private StatisticsApi statisticsApi;
    private Context context;
    /**
     * Zero-based month from Date.getMonth(), so April gives 3 and the array holds four slots.
     */
    private final int month;
    private StatisticsStudy statisticsStudies [];

    public MonthPresent(MonthContract.View view, Context context){
        this.mView=(MonthContract.View)  view;
        this.context=context;

        statisticsApi=new StatisticsApi();
        Date date=new Date();
        month=date.getMonth();
        statisticsStudies=new StatisticsStudy[month+1];
        getData("2",0,false);
    }

    @Override
    public void getData(String queryType, int slideTimes,boolean canShowProgress) {
        statisticsApi.statisticsStudy(queryType,slideTimes).subscribe(new CommonSubscriber2<StatisticsStudy>(context,canShowProgress) {
            @Override
            public void onNextDo(StatisticsStudy data) {
                if(mView==null){
                    return;
                }
                // Step 0 lands in the last slot and step month lands in slot 0, so the array runs
                // oldest first.
                statisticsStudies[month-slideTimes]=data;
                if(slideTimes==month){
                     mView.initView(ChartUtil.getThreeTypeData(statisticsStudies),month);
                }else if(slideTimes==month-1){
                    getData("2",slideTimes+1,true);
                }else{
                    getData("2",slideTimes+1,false);
                }

            }
        });
    }

    @Override
    public void start() {

    }


    @Override
    public void attachView(@Nullable MonthContract.View view) {

    }

    @Override
    public void detachView() {
        mView=null;
    }
}
