/*
 * Collects options on one OkHttpClient.Builder per instance. getInstance returns a new object on
 * every call, so all options must be chained on that same object before build. Interceptors are
 * kept on the builder in the order they are added.
 */
package com.zalsalix.parent.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 构建 Retrofit 使用的 OkHttpClient：RetrofitUtils.getInstance().addHttpLog().addTimeOut(秒).build()
 */
public class RetrofitUtils {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    private RetrofitUtils() {
    }

    public static RetrofitUtils getInstance() {
        return new RetrofitUtils();
    }

    /**
     * 请求日志
     */
    public RetrofitUtils addHttpLog() {
        // Logs full request and response headers and bodies to logcat at debug level under this
        // tag.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("RetrofitUtils", message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        return this;
    }

    /**
     * 连接、读、写超时（秒）
     */
    public RetrofitUtils addTimeOut(int seconds) {
        // The same number of seconds is used for the connect, read and write timeouts.
        builder.connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public OkHttpClient build() {
        return builder.build();
    }
}
