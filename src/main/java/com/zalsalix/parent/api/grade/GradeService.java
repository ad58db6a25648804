/*
 * Declares the class endpoints for Retrofit, each a POST with a NoEncryptRequest body. addClass
 * and logOutClass use the raw NoEncryptResponse type, so no payload type is bound for them. The
 * other three declare the payload type that GradeApi unwraps.
 */
package com.zalsalix.parent.api.grade;

import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.bean.GradeDetail;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface GradeService {
    @POST("class/v3/findAddedClassInfo.do")
    Observable<NoEncryptResponse<Grade>> findAddedClassInfo(@Body NoEncryptRequest noEncryptRequest);

    @POST("class/v3/findClassInfo.do")
    Observable<NoEncryptResponse<Grade>> findClassInfo(@Body NoEncryptRequest noEncryptRequest);

    @POST("class/v3/addClass.do")
    Observable<NoEncryptResponse> addClass(@Body NoEncryptRequest noEncryptRequest);

    @POST("class/v3/findClassInfoIndex.do")
    Observable<NoEncryptResponse<GradeDetail>> findClassInfoIndex(@Body NoEncryptRequest noEncryptRequest);

    @POST("class/v3/logOutClass.do")
    Observable<NoEncryptResponse> logOutClass(@Body NoEncryptRequest noEncryptRequest);

}
