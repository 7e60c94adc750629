/*
 * Builds one shared Retrofit client for the newspaper service and exposes its calls as methods
 * that take an RxJava Subscriber. The private constructor sets up OkHttp with a disk cache, a
 * cache-rewriting interceptor that checks connectivity through the stored Context, logging, and a
 * cookie jar that passes cookies from the SMS code response on to two later requests. Each public
 * method takes an Observable from the PaperApiService proxy and passes it, unmapped, to
 * toSubscribe. The request then runs on the IO scheduler, and the parsed body reaches the
 * subscriber on the main thread.
 */
package com.tortavia.xr.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.LocalPaperNamesBean;
import com.tortavia.xr.bean.PaperBean;
import com.tortavia.xr.bean.PaperContentBean;
import com.tortavia.xr.bean.PaperDateBean;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaperApi {

    /**
     * Paths in PaperApiService resolve against this address, and the cookie jar builds its URL
     * keys from it too.
     */
    public static final String BASE_URL = "http://203.0.113.17:8093/";
    private static PaperApi api;
    public PaperApiService movieService;
    public Retrofit retrofit;
    private Context context;
    public static final int READ_TIME_OUT = 1000 * 60;
    public static final int CONNECT_TIME_OUT = 1000 * 60;

    /**
     * The qualified constant is folded in, so this reads "only-if-cached, max-stale=172800", two
     * days in seconds.
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + PaperApi.CACHE_STALE_SEC;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetWorkUtils.isNetConnected(context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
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
     * The first Context passed here builds the singleton, and later calls return it unchanged.
     */
    public static PaperApi getInstance(Context context) {
        if (api == null) {
            synchronized (PaperApi.class) {
                if (api == null) {
                    api = new PaperApi(context);
                }
            }
        }
        return api;
    }


    private PaperApi(Context context) {
        // The Context is stored exactly as passed and stays referenced for as long as the
        // singleton exists.
        this.context = context;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (AppConstant.API_DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        //缓存
        File cacheFile = new File(context.getCacheDir(), "cache");
        // 1024 * 1024 * 100 bytes gives a 100 MiB response cache under the app cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cookieJar(new CookieJar() {         //短信验证码接口返回的cookie同时用于注册和找回密码接口
                    // Keyed by the full HttpUrl, so a lookup matches only a URL with the same
                    // scheme, host, path and query.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Only a response from the exact sendSMSCode URL is kept. Its cookies go
                        // under that URL and are copied under the member and find_password URLs.
                        // For example, after the SMS call, a request to the member URL loads that
                        // same cookie list. Each new SMS response overwrites all three entries.
                        if (url.toString().equals(BASE_URL + "index.php?mod=import&action=sendSMSCode")) {
                            cookieStore.put(url, cookies);
                            cookieStore.put(HttpUrl.parse(BASE_URL + "index.php?mod=import&action=member"), cookies);
                            cookieStore.put(HttpUrl.parse(BASE_URL + "index.php?mod=login&action=find_password"), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        LogUtils.loge("url=====" + url);
                        List<Cookie> cookies = cookieStore.get(url);
                        // A URL with no entry gets a new empty list, so the request carries no
                        // cookies.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(loggingInterceptor)
                .cache(cache)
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
        movieService = retrofit.create(PaperApiService.class);
    }

    @NonNull
    public String getCacheControl() {
        // Returns "max-age=0" when connected and the two-day only-if-cached directive when not.
        return NetWorkUtils.isNetConnected(context) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }


    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // The work runs on the IO scheduler and callbacks run on the Android main thread, as in
        // the other API classes.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    /**
     * 获取报纸列表
     *
     * @param subscriber
     */
    public void getPaperList(Subscriber<List<LocalPaperNamesBean>> subscriber) {

        // No envelope unwrapping here: the subscriber gets the list exactly as Gson parsed it.
        Observable observable = movieService.getPaperList();
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取历史版面
     *
     * @param subscriber
     */
    public void getOldPaperTimeList(Subscriber<List<PaperDateBean>> subscriber, String id, String pageIndex, String pageSize) {
        // The "Old" methods call the dp paths and the others the dpnew paths, with the same
        // parameters and bean types.
        Observable observable = movieService.getOldPaperTimeList(id, pageIndex, pageSize);
        toSubscribe(observable, subscriber);
    }

    public void getPaperTimeList(Subscriber<List<PaperDateBean>> subscriber, String id, String pageIndex, String pageSize) {
        Observable observable = movieService.getPaperTimeList(id, pageIndex, pageSize);
        toSubscribe(observable, subscriber);
    }

    public void getOldPaperPlateList(Subscriber<List<PaperBean>> subscriber, String id) {
        Observable observable = movieService.getOldPaperPlateList(id);
        toSubscribe(observable, subscriber);
    }

    public void getPaperPlateList(Subscriber<List<PaperBean>> subscriber, String id) {
        Observable observable = movieService.getPaperPlateList(id);
        toSubscribe(observable, subscriber);
    }

    public void getOldPaperDetail(Subscriber<PaperContentBean> subscriber, String id) {
        Observable observable = movieService.getOldPaperDetail(id);
        toSubscribe(observable, subscriber);
    }

    public void getPaperDetail(Subscriber<PaperContentBean> subscriber, String id) {
        Observable observable = movieService.getPaperDetail(id);
        toSubscribe(observable, subscriber);
    }

}
