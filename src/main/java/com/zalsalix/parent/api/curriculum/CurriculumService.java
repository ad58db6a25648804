/*
 * Declares the curriculum HTTP endpoints for Retrofit. Each method POSTs its NoEncryptRequest as
 * the serialized body to a path relative to the client's base URL. Each emits a NoEncryptResponse
 * envelope whose payload type matches what CurriculumApi unwraps.
 */
package com.zalsalix.parent.api.curriculum;

import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.CourseRank;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.QueryMaterial;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CurriculumService {

    @POST("curriculum/v2/findUserMaterial.do")
    Observable<NoEncryptResponse<QueryMaterial>> findUserMaterial
            (@Body NoEncryptRequest noEncryptRequest);


    @POST("curriculum/v2/findCurrRanking.do")
    Observable<NoEncryptResponse<ArrayList<CourseRank>>> findCurrRanking
            (@Body NoEncryptRequest noEncryptRequest);


    @POST("curriculum/v2/findAllMaterial.do")
    Observable<NoEncryptResponse<ArrayList<AllCourse>>> findAllMaterial
            (@Body NoEncryptRequest noEncryptRequest);


}
