/*
 * Declares the four statistics POST endpoints for Retrofit. Each takes a NoEncryptRequest body and
 * returns the NoEncryptResponse envelope. reportStatistics and totalReportStatistics share the
 * ArrayList<Rank> payload type and differ only in path.
 */
package com.zalsalix.parent.api.statistics;

import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.QueryCondition;
import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.bean.StatisticsStudy;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StatisticsService {

    @POST("statistics/v3/reportStatistics.do")
    Observable<NoEncryptResponse<ArrayList<Rank>>> reportStatistics
            (@Body NoEncryptRequest noEncryptRequest);

    /**
     * The doubly nested payload type has to match the shape of the server's reply for the
     * converter to build it.
     */
    @POST("statistics/v3/getRsBaseInfo.do")
    Observable<NoEncryptResponse<ArrayList<ArrayList<QueryCondition>>>> getRsBaseInfo
            (@Body NoEncryptRequest noEncryptRequest);

    @POST("statistics/v3/statisticsStudy.do")
    Observable<NoEncryptResponse<StatisticsStudy>> statisticsStudy
            (@Body NoEncryptRequest noEncryptRequest);

    @POST("statistics/v3/totalReportStatistics.do")
    Observable<NoEncryptResponse<ArrayList<Rank>>> totalReportStatistics
            (@Body NoEncryptRequest noEncryptRequest);
}
