/*
 * Wraps the curriculum endpoints for callers. Each public method builds a fresh NoEncryptRequest,
 * sets only the fields that endpoint reads, and passes it to the CurriculumService proxy. It then
 * maps the reply envelope down to its getContent() payload. Every returned Observable subscribes
 * and unsubscribes on the RxJava IO scheduler and delivers results on the Android main thread, so
 * subscribers can update views directly while the network work stays off that thread.
 */
package com.zalsalix.parent.api.curriculum;

import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.CourseRank;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.QueryMaterial;
import com.zalsalix.parent.net.RequestUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CurriculumApi {
    /**
     * Proxy obtained from RequestUtils once per instance in the constructor; every method of this
     * class sends its request through it.
     */
    private CurriculumService curriculumService;

    public CurriculumApi() {
        this.curriculumService = RequestUtils.newInstance().getRequestService(CurriculumService.class);
    }


    public Observable<QueryMaterial> findUserMaterial() {
        // No fields are set, so the endpoint receives a request object left at its defaults.
        NoEncryptRequest request = new NoEncryptRequest();
        return curriculumService.findUserMaterial(request).map(new Func1<NoEncryptResponse<QueryMaterial>, QueryMaterial>() {
            @Override
            public QueryMaterial call(NoEncryptResponse<QueryMaterial> queryMaterialNoEncryptResponse) {
                return queryMaterialNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<CourseRank>> findCurrRanking(String currId, String materialId) {
        NoEncryptRequest request = new NoEncryptRequest();
        // Both identifiers are copied into the request body unchanged, with no checks for null or
        // empty values.
        request.setCurrId(currId);
        request.setMaterialId(materialId);
        return curriculumService.findCurrRanking(request).map(new Func1<NoEncryptResponse<ArrayList<CourseRank>>, ArrayList<CourseRank>>() {
            @Override
            public ArrayList<CourseRank> call(NoEncryptResponse<ArrayList<CourseRank>> arrayListNoEncryptResponse) {
                return arrayListNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same default request as findUserMaterial, but to the all-material endpoint, and
     * emits the full list payload.
     */
    public Observable<ArrayList<AllCourse>> findAllMaterial() {
        NoEncryptRequest request = new NoEncryptRequest();
        return curriculumService.findAllMaterial(request).map(new Func1<NoEncryptResponse<ArrayList<AllCourse>>, ArrayList<AllCourse>>() {
            @Override
            public ArrayList<AllCourse> call(NoEncryptResponse<ArrayList<AllCourse>> arrayListNoEncryptResponse) {
                return arrayListNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
