/*
 * Builds one Retrofit client for the newer e-paper server and exposes its article-detail request
 * through RxJava. The private constructor wires OkHttp (one-minute timeouts, optional body
 * logging), a Gson converter and the RxJava call adapter, then creates the PaperNewApiService
 * proxy kept in movieService. getInstance creates that object lazily on first use and returns the
 * same one afterwards. getPaperDetail hands the service's Observable to toSubscribe, which runs
 * the request off the main thread and delivers the result to the caller's Subscriber on the
 * Android main thread.
 */
package com.tortavia.xr.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.PaperContentBeanNew;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新版电子报接口（返回数据无外层包装）
 */
public class PaperNewApi {

    public static final String BASE_URL = AppConstant.apiBase("https://paper-api.example/");
    private static PaperNewApi api;
    public PaperNewApiService movieService;
    public Retrofit retrofit;
    /**
     * 1000 * 60 = 60000 ms, so both read and connect give up after one minute.
     */
    public static final int READ_TIME_OUT = 1000 * 60;
    public static final int CONNECT_TIME_OUT = 1000 * 60;

    /**
     * The context argument is not used; the first call constructs the client, and later calls
     * return that same instance.
     */
    public static PaperNewApi getInstance(Context context) {
        if (api == null) {
            synchronized (PaperNewApi.class) {
                if (api == null) {
                    api = new PaperNewApi();
                }
            }
        }
        return api;
    }

    private PaperNewApi() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The interceptor is added in every case, but it only logs request and response bodies
        // when API_DEBUG is true; otherwise it keeps the library's default level, which logs
        // nothing.
        if (AppConstant.API_DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        movieService = retrofit.create(PaperNewApiService.class);
    }

    /**
     * The request runs and is unsubscribed on the IO scheduler, while the Subscriber's callbacks
     * run on the main thread, so callers may update views directly in onNext and onError.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 获取报纸详细内容(电子报)
     *
     * @param subscriber
     * @param id 文章ID
     */
    public void getPaperDetail(Subscriber<PaperContentBeanNew> subscriber, String id) {
        toSubscribe(movieService.getPaperDetail(id), subscriber);
    }
}
