/*
 * Builds one shared Retrofit client for the points, manuscript and service endpoints, and exposes
 * each call as a method that takes an RxJava Subscriber. The private constructor, reached only
 * through getInstance, sets up OkHttp with a disk cache, a cache-rewriting interceptor that checks
 * connectivity through the stored Context, a cookie jar and logging, then creates the
 * IntegralApiService proxy. Each public method gets an Observable from that proxy, may unwrap the
 * HttpResults envelope with HttpResultFunc, and passes it to toSubscribe, which runs the request
 * off the main thread and delivers results on it.
 */
package com.tortavia.xr.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.HttpResults;
import com.tortavia.xr.bean.IntegralInfo;
import com.tortavia.xr.bean.MyManuscripInfo;
import com.tortavia.xr.bean.ServiceAdInfo;
import com.tortavia.xr.bean.ServiceInfo;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IntegralApi {

    public static final String BASE_URL = AppConstant.apiBase("http://m.app.news.example/");
    /**
     * Set only inside getInstance and never cleared, so one instance serves the whole process.
     */
    private static IntegralApi api;
    public IntegralApiService movieService;
    public Retrofit retrofit;
    private Context context;
    /**
     * Both timeouts are 1000 * 60 = 60000, handed to OkHttp as milliseconds, so 60 seconds each.
     */
    public static final int READ_TIME_OUT = 1000 * 60;
    public static final int CONNECT_TIME_OUT = 1000 * 60;

    /**
     * CACHE_STALE_SEC is a compile-time constant, so this forward reference is folded in and the
     * string reads "only-if-cached, max-stale=172800".
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + IntegralApi.CACHE_STALE_SEC;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * 60 * 60 * 24 * 2 = 172800 seconds: cached responses up to two days old may be served while
     * offline.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetWorkUtils.isNetConnected(context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after proceeding, so a connection lost during the call
            // gets the offline header.
            if (NetWorkUtils.isNetConnected(context)) {
                //有网的时候读接口上的@Headers里的配置，可以在这里进行统一的设置
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * Double-checked locking: the first Context passed in builds the instance, and any later
     * Context is ignored.
     */
    public static IntegralApi getInstance(Context context) {
        if (api == null) {
            synchronized (IntegralApi.class) {
                if (api == null) {
                    api = new IntegralApi(context);
                }
            }
        }
        return api;
    }


    private IntegralApi(Context context) {
        // Keeps the application Context, not the caller's, so the long-lived singleton does not
        // hold an Activity.
        this.context = context.getApplicationContext();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Without API_DEBUG the logger keeps its default level, which logs nothing.
        if (AppConstant.API_DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        //缓存
        File cacheFile = new File(context.getCacheDir(), "cache");
        // 1024 * 1024 * 100 = 104857600 bytes, a 100 MiB limit for the "cache" folder in the app
        // cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cookieJar(new CookieJar() {
                    // saveFromResponse stores nothing, so this map stays empty and every request
                    // gets a new empty cookie list.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        LogUtils.loge("url=====" + url);
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
        // Dates use the pattern yyyy-MM-dd'T'HH:mm:ssZ, where Z is a numeric zone offset, and
        // serializeNulls keeps null fields in outgoing JSON.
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
        movieService = retrofit.create(IntegralApiService.class);
    }

    @NonNull
    public String getCacheControl() {
        // Online this returns "max-age=0", which forces revalidation. Offline it returns the
        // two-day only-if-cached directive.
        return NetWorkUtils.isNetConnected(context) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }


    /**
     * Subscribing and unsubscribing run on the IO scheduler, so the HTTP call stays off the UI
     * thread. onNext, onError and onCompleted arrive on the main thread.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    /**
     * 积分列表
     *
     * @param subscriber
     * @param sign
     * @param type       类别
     * @param page       页数
     */
    public void getIntergralList(Subscriber<IntegralInfo> subscriber, String sign, String type, int page) {
        // Not mapped through HttpResultFunc: the service parses the body straight into
        // IntegralInfo, so no status check is made.
        Observable observable = movieService.getIntegarlList(sign, type, page);
        toSubscribe(observable, subscriber);
    }

    /**
     * 上传稿件
     *
     * @param subscriber
     * @param sign
     * @param params
     */
    public void uploadManuscript(Subscriber<Object> subscriber, String sign, Map<String, RequestBody> params) {
        Observable observable = movieService.uploadManuscript(sign, params);
        observable = observable.map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 我的稿件
     *
     * @param subscriber
     * @param sign
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param page       页数
     */
    public void getMyManuscript(Subscriber<MyManuscripInfo> subscriber, String sign, String startTime, String endTime, int page) {
        // Page size is fixed at 20 records per page.
        Observable observable = movieService.getMyManuscript(sign, startTime, endTime, page, 20);
        observable = observable.map(new HttpResultFunc<MyManuscripInfo>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 相关服务广告
     *
     * @param subscriber
     * @param typeId     类型ID
     */
    public void getServiceAds(Subscriber<List<ServiceAdInfo>> subscriber, String typeId) {
        Observable observable = movieService.getServiceAds(typeId);
        observable = observable.map(new HttpResultFunc<List<ServiceAdInfo>>());
        toSubscribe(observable, subscriber);
    }


    /**
     * 相关推荐服务
     *
     * @param subscriber
     */
    public void getServiceList(Subscriber<List<ServiceInfo>> subscriber) {
        Observable observable = movieService.getServiceList();
        observable = observable.map(new HttpResultFunc<List<ServiceInfo>>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Unwraps the HttpResults envelope. If the status is anything but "success", the server
     * message is shown as a toast and null is emitted to onNext, not an error, so subscribers must
     * accept null. Otherwise the data field is passed on. A null status throws inside map, and
     * RxJava routes that to onError.
     */
    private class HttpResultFunc<T> implements Func1<HttpResults<T>, T> {
        @Override
        public T call(HttpResults<T> httpResult) {
            LogUtils.loge("网络数据：" + httpResult.toString());
            if (!httpResult.getStatus().equals("success")) {
                ToastUtil.getInstance().showToast(context, httpResult.getMessage());
                return null;
            }
            return httpResult.getData();
        }
    }
}
