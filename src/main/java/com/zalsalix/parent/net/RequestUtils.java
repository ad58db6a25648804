/*
 * Lazily builds one shared Retrofit instance and hands out generated service implementations from
 * it. Requests go to UrlConfig.BASE_URL, bodies are converted with Gson, and services may return
 * RxJava types. The client comes from RetrofitUtils with addHttpLog and addTimeOut(30) applied.
 */
package com.zalsalix.parent.net;

import com.zalsalix.parent.api.UrlConfig;
import com.zalsalix.parent.util.RetrofitUtils;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestUtils {
    private static RequestUtils mInstance;
    private Retrofit retrofit;

    private RequestUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(RetrofitUtils.getInstance()
                        .addHttpLog()
                        .addTimeOut(30)
                        .build())
                .build();
    }

    public static RequestUtils newInstance() {
        if (mInstance == null) {
            mInstance = new RequestUtils();
        }
        return mInstance;
    }

    /**
     * retrofit.create returns a proxy that turns the annotated methods of clazz into HTTP calls;
     * clazz must be an interface.
     */
    public <S> S getRequestService(Class<S> clazz) {
        return retrofit.create(clazz);
    }
}
