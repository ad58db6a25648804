/*
 * Wraps the statistics endpoints: two ranking reports filtered by team, material, area and count,
 * a nested list of QueryCondition groups, and a study summary. Each method builds a
 * NoEncryptRequest and calls StatisticsService, keeping only the getContent() payload. The call
 * runs on the IO scheduler, and the result is delivered on the Android main thread.
 */
package com.zalsalix.parent.api.statistics;

import android.util.Log;

import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.bean.StatisticsStudy;
import com.zalsalix.parent.net.RequestUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatisticsApi {
    private StatisticsService statisticsService;

    public StatisticsApi() {
        this.statisticsService = RequestUtils.newInstance().getRequestService(StatisticsService.class);
    }

    /**
     * Takes the same four filters as reportStatistics but targets the total-report endpoint; all
     * four strings, num included, go into the body unchanged.
     */
    public Observable<ArrayList<Rank>> totalReportStatistics(String team, String materialId, String area, String num) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setTeam(team);
        request.setMaterialId(materialId);
        request.setArea(area);
        request.setNum(num);
        return statisticsService.totalReportStatistics(request).map(new Func1<NoEncryptResponse<ArrayList<Rank>>, ArrayList<Rank>>() {
            @Override
            public ArrayList<Rank> call(NoEncryptResponse<ArrayList<Rank>> arrayListNoEncryptResponse) {
                return arrayListNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a request identical to the one in totalReportStatistics; only the endpoint and the
     * log line in the map differ.
     */
    public Observable<ArrayList<Rank>> reportStatistics(String team, String materialId, String area, String num) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setTeam(team);
        request.setMaterialId(materialId);
        request.setArea(area);
        request.setNum(num);
        return statisticsService.reportStatistics(request).map(new Func1<NoEncryptResponse<ArrayList<Rank>>, ArrayList<Rank>>() {
            @Override
            public ArrayList<Rank> call(NoEncryptResponse<ArrayList<Rank>> arrayListNoEncryptResponse) {
                // Logs the payload at error level under the tag "call: " before it is emitted, on
                // every reply.
                Log.e("call: ", arrayListNoEncryptResponse.getContent().toString());
                return arrayListNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a request with no fields set and emits the nested lists as received, an outer list
     * holding inner lists of QueryCondition.
     */
    public Observable<ArrayList<ArrayList<QueryCondition>>> getRsBaseInfo() {
        NoEncryptRequest request = new NoEncryptRequest();
        return statisticsService.getRsBaseInfo(request).map(new Func1<NoEncryptResponse<ArrayList<ArrayList<QueryCondition>>>, ArrayList<ArrayList<QueryCondition>>>() {
            @Override
            public ArrayList<ArrayList<QueryCondition>> call(NoEncryptResponse<ArrayList<ArrayList<QueryCondition>>> arrayListNoEncryptResponse) {
                return arrayListNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * type and slideTimes are the only fields copied into the request, and only the
     * StatisticsStudy payload is emitted.
     */
    public Observable<StatisticsStudy> statisticsStudy(String type, int slideTimes) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setType(type);
        request.setSlideTimes(slideTimes);
        return statisticsService.statisticsStudy(request).map(new Func1<NoEncryptResponse<StatisticsStudy>, StatisticsStudy>() {
            @Override
            public StatisticsStudy call(NoEncryptResponse<StatisticsStudy> statisticsStudyNoEncryptResponse) {
                return statisticsStudyNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
