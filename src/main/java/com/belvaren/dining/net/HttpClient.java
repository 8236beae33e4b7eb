/*
 * Keeps one Retrofit setup per base URL, built on OkHttp with Gson conversion and RxJava call
 * adapters. getIns works out which URL to use and returns the cached instance, and createService
 * turns an interface into a callable service.
 */
package com.belvaren.dining.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit客户端，每个baseUrl一个实例
 * 系统属性 dining.api.url 设置时替代传入的baseUrl（测试时指向本地服务）
 */
public class HttpClient {
    private static final String API_URL_PROPERTY = "dining.api.url";
    private static Map<String, HttpClient> sClients = new HashMap<>();
    private Retrofit retrofit;

    private HttpClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads cannot build separate clients for the same URL.
     */
    public static synchronized HttpClient getIns(String baseUrl) {
        // A set, non-empty property overrides the caller's URL, so all callers share one instance
        // while it is in effect.
        String url = System.getProperty(API_URL_PROPERTY);
        if (url == null || url.length() == 0) {
            url = baseUrl;
        }
        HttpClient ins = sClients.get(url);
        if (ins == null) {
            ins = new HttpClient(url);
            sClients.put(url, ins);
        }
        return ins;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Class<?> serviceClass) {
        // The return type comes from the assignment target and is not checked against
        // serviceClass. A mismatch shows up as a ClassCastException where the result is used.
        return (T) retrofit.create(serviceClass);
    }
}
