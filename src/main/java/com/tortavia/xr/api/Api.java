/*
 * Builds one shared Retrofit client over OkHttp and offers one method per backend call, each
 * taking an RxJava Subscriber and the request parameters. The request methods get an Observable
 * from the ApiService proxy, normally unwrap its HttpResult envelope through HttpResultFunc, and
 * pass it to toSubscribe, which runs the call on the io scheduler and delivers results on the
 * Android main thread. One interceptor, registered as both an application and a network
 * interceptor, serves cached responses when the device is offline and rewrites the cache headers
 * of responses. HttpResultFunc also acts on server status codes: it shows the server message, and
 * for code 4001 it clears the stored token and opens the login screen. getInstance has to be
 * called with a Context before any request, because the client, the cache directory and the
 * connectivity checks all depend on it.
 */
package com.tortavia.xr.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.bean.AdvertiseBean;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.EyeNumberList;
import com.tortavia.xr.bean.HttpResult;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.bean.MessageInfo;
import com.tortavia.xr.bean.MyCollectInfo;
import com.tortavia.xr.bean.MyCommentInfo;
import com.tortavia.xr.bean.MyHistoryInfo;
import com.tortavia.xr.bean.MyPaper;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.bean.ObtainVersion;
import com.tortavia.xr.bean.PolicianDeatail;
import com.tortavia.xr.bean.PolicianInfo;
import com.tortavia.xr.bean.PolicianPersonInfo;
import com.tortavia.xr.bean.ReplyListInfo;
import com.tortavia.xr.bean.SearchInfo;
import com.tortavia.xr.bean.ThirdLoginInfo;
import com.tortavia.xr.bean.VersionInfo;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.security.Md5Security;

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

public class Api {
    /**
     * Lazily created singleton. getInstance fills it once, and any Context passed on later calls
     * is ignored.
     */
    private static Api api;
    /**
     * Retrofit proxy for ApiService. Every request method in this class calls through it, so it
     * can only be used after the constructor has run.
     */
    public ApiService movieService;
    public Retrofit retrofit;
    /**
     * Application context kept for the singleton's whole life. The interceptor's connectivity
     * checks, the cookie helpers, and HttpResultFunc's toasts, preference writes and login
     * redirect all use it.
     */
    private Context context;
    /**
     * Both timeouts are in milliseconds and are passed with TimeUnit.MILLISECONDS: 1000 * 60 =
     * 60,000 ms, which is one minute.
     */
    public static final int READ_TIME_OUT = 1000 * 60;
    public static final int CONNECT_TIME_OUT = 1000 * 60;

    /**
     * Maximum staleness accepted from the cache while offline, in seconds: 60 * 60 * 24 * 2 =
     * 172,800, which is two days.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    /**
     * Request directive that getCacheControl returns while online. A cached response must be
     * revalidated before it is used.
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * Offline directive: answer only from the cache and accept entries up to CACHE_STALE_SEC old.
     * It evaluates to "only-if-cached, max-stale=172800".
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    //定义api地址
    public static final String BASE_URL = AppConstant.apiBase("https://appapi.news.example/");
    /**
     * These page addresses are plain strings appended to BASE_URL, not Retrofit endpoints, so any
     * change to the base address carries over to them.
     */
    public static final String RIGIST_URL = BASE_URL +"appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService";
    public static final String PRIVATE_URL = BASE_URL +"appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService";
    public static final String ABOUT_URL = BASE_URL +"appAPI/service-index-service_type-about.html";
    /**
     * Double-checked creation. The unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from building
     * two clients.
     */
    public static Api getInstance(Context context) {
        if (api == null) {
            synchronized (Api.class) {
                if (api == null) {
                    api = new Api(context);
                }
            }
        }
        return api;
    }

    /**
     * 添加统一的请求头 统一的缓存处理
     * @param context
     */
    private Api(final Context context) {
        // Only the application context is kept, so the singleton holds no reference to an Activity
        // passed by the first caller. getCacheDir below still uses the argument directly.
        this.context=context.getApplicationContext();
        // Without API_DEBUG the logging interceptor keeps its default level. With API_DEBUG every
        // request and response body is logged.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        if (AppConstant.API_DEBUG ) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        File cacheFile = new File(context.getCacheDir(), "cache");
        // The disk cache lives in a "cache" subfolder of the app cache directory and is capped at
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        // The same interceptor is added twice. As an application interceptor it can force a
        // request to the cache before OkHttp's cache handles it. As a network interceptor it
        // rewrites server response headers before the response is stored.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cookieJar(new CookieJar() {
                    // Keyed by the exact HttpUrl, so a stored cookie list applies only to a
                    // request whose URL is identical.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Returns the list stored for this exact URL, or a new empty list, so
                        // OkHttp never receives null.
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(interceptor)
                .cache(cache)
                .build();
        // Gson reads and writes dates in the given pattern. When serializing, it writes null
        // fields explicitly instead of leaving them out.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        //创建服务
        movieService = retrofit.create(ApiService.class);
    }
    /**
     * 设置头
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        // Runs once as an application interceptor, and again as a network interceptor when the
        // request actually reaches the network. Connectivity is checked again before and after
        // proceeding, so each branch reflects the state at that moment.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With no connection, FORCE_CACHE makes OkHttp answer only from the cache. If nothing
            // usable is cached, it returns a 504 response instead of trying the network.
            if (!NetWorkUtils.isNetConnected(context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetWorkUtils.isNetConnected(context)) {
                //有网时沿用请求自身的缓存策略
                String cacheControl = request.cacheControl().toString();
                // Online, the response copies the request's own directives. For example, a request
                // carrying "max-age=0" from getCacheControl produces a response whose
                // Cache-Control is "max-age=0".
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the header becomes "public, only-if-cached, max-stale=172800", matching
                // the two-day window of CACHE_STALE_SEC.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    @NonNull
    public String getCacheControl( ) {
        // Gives the directive string for a request's Cache-Control header: "max-age=0" while
        // connected, and the only-if-cached form otherwise. Connectivity is checked at the moment
        // of the call, not when the request is sent.
        return NetWorkUtils.isNetConnected(context) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
    /**
     * 清除WebView的Cookie
     */
    public void clearWebViewCache(){
        // API 21 added removeAllCookies and flush. Older devices need the CookieSyncManager
        // sequence in the else branch.
        if(Build.VERSION.SDK_INT>=21){
            // The null callback means completion is not reported. flush then writes the cleared
            // state to persistent storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }else{
            // createInstance must run before CookieSyncManager.getInstance, which throws
            // IllegalStateException otherwise. sync then writes the removals, and startSync
            // resumes syncing.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * 在io线程订阅，在主线程回调
     *
     * @param observable
     * @param subscriber
     * @param <T>
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn puts the HTTP call and the HttpResultFunc mapping on the io scheduler.
        // observeOn moves only the subscriber's onNext, onError and onCompleted to the main
        // thread, so subscribers can touch views directly.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Like the other request methods, this only wires up the call and returns at once. The result,
     * or null for a rejected status, arrives later in loginSubscriber on the main thread.
     */
    public void login(Subscriber<LoginInfo> loginSubscriber, String mobile, String password) {
        // The raw Observable type lets the mapped stream be handed to the generic toSubscribe
        // without generic type checks.
        Observable observable = movieService.login(mobile, password).map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, loginSubscriber);
    }
    public void quicklogin(Subscriber<LoginInfo> loginSubscriber, String mobile) {
        // The extra argument is the MD5 digest of the mobile number followed by a fixed string
        // constant. register, forget and bindMobile compute the same value in the same way.
        Observable observable = movieService.quicklogin(mobile, Md5Security.getMD5(mobile+"YOUR_SIGN_SALT")).map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, loginSubscriber);
    }

    public void register(Subscriber<LoginInfo> registSubscriber, String mobile,String password,String nickname,String data) {
        Observable observable = movieService.regist(mobile, password, nickname, Md5Security.getMD5(mobile+"YOUR_SIGN_SALT"),data).map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, registSubscriber);
    }
    public void forget(Subscriber<LoginInfo> forgetSubscriber, String mobile,String password,String repassword) {
        Observable observable = movieService.forget(mobile, password, repassword, Md5Security.getMD5(mobile+"YOUR_SIGN_SALT")).map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, forgetSubscriber);
    }
    /**
     * Overloaded by getChanel(subscriber, app_offset) below. This form sends no offset.
     */
    public void getChanel(Subscriber<NewsChannelInfo> subscriber) {
        Observable observable = movieService.getChannelInfo()
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getChannelInfoByCateId(Subscriber<NewsChannelInfo> subscriber, String cateId) {
        Observable observable = movieService.getChannelInfoByCateId(cateId)
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Same NewsChannelInfo result as getChanel, but requested with a user id and that user's
     * token.
     */
    public void getMyChanel(Subscriber<NewsChannelInfo> subscriber, String userId, String token) {
        Observable observable = movieService.getMyChannelInfo(userId,token)
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getChanel(Subscriber<NewsChannelInfo> subscriber,int app_offset) {
        Observable observable = movieService.getChannelInfo(app_offset)
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * Combines the user id and token of getMyChanel with the app_offset of the second getChanel
     * overload.
     */
    public void getMyChanel(Subscriber<NewsChannelInfo> subscriber,String userId, String token,int app_offset) {
        Observable observable = movieService.getMyChannelInfo(userId,token,app_offset)
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * Sends the channel selection as a single string together with the token. A rejected status
     * reaches the subscriber only as a toast plus a null value.
     */
    public void savaMyChanel(Subscriber<Object> subscriber, String mychanel, String token) {
        Observable observable = movieService.savaMyChannelInfo(mychanel,token)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The first load of a column arrives as a full NewsInfo. Later loads come from getNewsMoreList
     * as bare entry lists.
     */
    public void getNewsRefreshList(Subscriber<NewsInfo> subscriber, String app_column_id) {
        Observable observable = movieService.getNewsRefreshList(app_column_id)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }

    /**
     * next_id is forwarded unchanged, so the caller keeps the paging position. The result is the
     * entry list itself, not a NewsInfo wrapper.
     */
    public void getNewsMoreList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String app_column_id, int next_id) {
        Observable observable = movieService.getNewsMoreList(app_column_id,next_id)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Same refresh-and-more pair as the news column, keyed by sp_id instead of app_column_id.
     */
    public void getSpecialRefreshList(Subscriber<NewsInfo> subscriber, String sp_id) {
        Observable observable = movieService.getSpecialRefreshList(sp_id)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getSpecailMoreList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String sp_id, int next_id) {
        Observable observable = movieService.getSpeciailMoreList(sp_id,next_id)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }
    public void getPolicianList(Subscriber<PolicianInfo> subscriber, String app_column_id) {
        Observable observable = movieService.getPolicianInfo(app_column_id)
                .map(new HttpResultFunc<PolicianInfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * next_id pages the detail result. This method adds no default for it, so the first request
     * uses whatever value the caller passes.
     */
    public void getPolicianDetail(Subscriber<PolicianDeatail> subscriber, String wec_id, int next_id) {
        Observable observable = movieService.getPolicianDetailInfo(wec_id,next_id)
                .map(new HttpResultFunc<PolicianDeatail>());

        toSubscribe(observable, subscriber);
    }
    public void getPolicianPersonInfo(Subscriber<PolicianPersonInfo> subscriber, String wec_id) {
        Observable observable = movieService.getPolicianPersonInfo(wec_id)
                .map(new HttpResultFunc<PolicianPersonInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getLikeList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String uid) {
        Observable observable = movieService.getGuesLikeList(uid)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }
    public void getNewsDetail(Subscriber<NewsDetailInfo> subscriber,  String newsId,String memberId) {
        Observable observable = movieService.getNewsDeatail(newsId,memberId)
                .map(new HttpResultFunc<NewsDetailInfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * next_id is forwarded as given, so the paging state of the comment list stays with the
     * caller.
     */
    public void getCommentList(Subscriber<CommentInfo> subscriber,  String newsId,String memberId,int next_id) {
        Observable observable = movieService.getCommentList(newsId,memberId,next_id)
                .map(new HttpResultFunc<CommentInfo>());

        toSubscribe(observable, subscriber);
    }

    public void comment(Subscriber<AddComemntInfo> subscriber,  String newsId,String memberId,String comment) {
        Observable observable = movieService.comment(newsId,memberId,comment)
                .map(new HttpResultFunc<AddComemntInfo>());

        toSubscribe(observable, subscriber);
    }
    public void reply(Subscriber<AddReplyinfo> subscriber,  String commentId,String replyId,String memberId,String comment) {
        Observable observable = movieService.reply(commentId,replyId,memberId,comment)
                .map(new HttpResultFunc<AddReplyinfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * collect and cancleCollect send the same xmid and uid pair to two separate service calls.
     */
    public void collect(Subscriber<Object> subscriber,  String xmid,String uid) {
        Observable observable = movieService.collect(xmid,uid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * Sends the fixed type "1" with the item id. commentLike sends "2", and the two cancel methods
     * repeat the same fixed values.
     */
    public void newsLike(Subscriber<Object> subscriber,  String xid,String uid) {
        Observable observable = movieService.newsLike(xid,"1",uid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * Besides the fixed type "2", this also forwards commentid, which newsLike does not send.
     */
    public void commentLike(Subscriber<Object> subscriber,  String xmid,String uid,String commentid) {
        Observable observable = movieService.commentLike(xmid,"2",uid,commentid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void getAdvertise(Subscriber<AdvertiseBean> subscriber, String activityID) {
        Observable observable = movieService.getAdvertise(activityID)
                .map(new HttpResultFunc<AdvertiseBean>());

        toSubscribe(observable, subscriber);
    }
    public void cancleCollect(Subscriber<Object> subscriber,  String xmid,String uid) {
        Observable observable = movieService.cancleCollect(xmid,uid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void cancleNewsLike(Subscriber<Object> subscriber,  String xid,String uid) {
        Observable observable = movieService.cancleNewsLike(xid,"1",uid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void cancleCommentLike(Subscriber<Object> subscriber,  String xmid,String uid,String commentid) {
        Observable observable = movieService.cancleCommentLike(xmid,"2",uid,commentid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Replies are paged with next_id within one comment, identified by commentId together with
     * xmid and memberid.
     */
    public void getReplyList(Subscriber<ReplyListInfo> subscriber, String commentId,String xmid,String memberid,int next_id) {
        Observable observable = movieService.getReplyList(commentId,xmid,memberid,next_id)
                .map(new HttpResultFunc<ReplyListInfo>());

        toSubscribe(observable, subscriber);
    }

    public void getLiveRefreshList(Subscriber<NewsInfo> subscriber) {
        Observable observable = movieService.getLievRefreshList()
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getLiveMoreList(Subscriber<List<NewsInfo.ListEntity>> subscriber, int next_id) {
        Observable observable = movieService.getLiveMoreList(next_id)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Paged by page number and page_size, both chosen by the caller, unlike the next_id paging
     * used by the news lists.
     */
    public void getMusicList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String category_id,int page,int page_size) {
        Observable observable = movieService.getMusicList(category_id,page,page_size)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }
    public void getVideoParameters(Subscriber<Object> subscriber, String vid,String catid,String parentid) {
        Observable observable = movieService.getVideoParameters(vid,catid,parentid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The unwrapped data is a plain list of strings, with no wrapper bean.
     */
    public void getSearchHotList(Subscriber<List<String>> subscriber) {
        Observable observable = movieService.getSearchHotList()
                .map(new HttpResultFunc<List<String>>());

        toSubscribe(observable, subscriber);
    }
    public void getSearchKeyList(Subscriber<List<String>> subscriber,String key) {
        Observable observable = movieService.getSearchKeyList(key)
                .map(new HttpResultFunc<List<String>>());

        toSubscribe(observable, subscriber);
    }
    public void getSearchList(Subscriber<SearchInfo> subscriber, String word,int page) {
        Observable observable = movieService.getSearchList(word,page)
                .map(new HttpResultFunc<SearchInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getUserInfo(Subscriber<MemberInfo> subscriber, String userid) {
        Observable observable = movieService.getUserInfo(userid);
        if (!TextUtils.isEmpty(userid))observable=observable.map(new HttpResultFunc<MemberInfo>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The form parts come from the caller already built as RequestBody values in a map. Only uid
     * is passed alongside them.
     */
    public void uploadAvatar(Subscriber<Object> subscriber, String uid, Map<String,RequestBody> requestBodyMap) {
        Observable observable = movieService.uploadAvatar(uid,requestBodyMap)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void editUserInfo(Subscriber<Object> subscriber, String uid,String type, String nickName,String birthday,String resideprovince) {
        Observable observable = movieService.editInfo(uid,type,nickName,birthday,resideprovince)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void share(Subscriber<Object> subscriber, String id,String type) {
        Observable observable = movieService.share(id,type)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void submitFeedback(Subscriber<Object> subscriber, String content,String contact,String cid,String id,String type) {
        Observable observable = movieService.submitFeedback(content,contact,cid,id,type)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void deleteMyCollec(Subscriber<Object> subscriber, String uid,String artilic) {
        Observable observable = movieService.deleteMyCollect(uid,artilic)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The articles to delete are passed through as one string, exactly as the caller built it.
     */
    public void deleteHistory(Subscriber<Object> subscriber, String articleIdArrayJsonStr) {
        Observable observable = movieService.deleteHistory(articleIdArrayJsonStr)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void getMyHistory(Subscriber<MyHistoryInfo> subscriber, String uid,String key,int page) {
        Observable observable = movieService.getMyHistory(uid,key,page)
                .map(new HttpResultFunc<MyHistoryInfo>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The page size is fixed at 20 here, and only page comes from the caller. getMyManuscript uses
     * the same fixed size.
     */
    public void getMyCollect(Subscriber<MyCollectInfo> subscriber, String uid,int page) {
        Observable observable = movieService.getMyCollect(uid,page,20)
                .map(new HttpResultFunc<MyCollectInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getMyComment(Subscriber<MyCommentInfo> subscriber,  String uid,String key,int page) {
        Observable observable = movieService.getMyComment(uid,key,page)
                .map(new HttpResultFunc<MyCommentInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getMyMessageList(Subscriber<MessageInfo> subscriber,  String userId,int page) {
        Observable observable = movieService.getMessageList(userId,page)
                .map(new HttpResultFunc<MessageInfo>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Forwards registeredID and uid. A rejected status reaches the subscriber as null after a
     * toast.
     */
    public void bindDevice(Subscriber<Object> subscriber, String registeredID,String uid) {
        Observable observable = movieService.bindDevice(registeredID,uid)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Returns ThirdLoginInfo. bindMobile takes the same openId and type, plus a mobile number and
     * its digest, and returns a LoginInfo instead.
     */
    public void thirdLogin(Subscriber<ThirdLoginInfo> subscriber, String openId,String type) {
        Observable observable = movieService.thirdLogin(openId,type)
                .map(new HttpResultFunc<ThirdLoginInfo>());

        toSubscribe(observable, subscriber);
    }
    public void bindMobile(Subscriber<LoginInfo> subscriber, String openId,String type,String mobile,String data) {
        Observable observable = movieService.bindMobile(openId,type,mobile,Md5Security.getMD5(mobile+"YOUR_SIGN_SALT"),data)
                .map(new HttpResultFunc<LoginInfo>());

        toSubscribe(observable, subscriber);
    }
    public void bindThird(Subscriber<Object> subscriber, String bid,String openid,String bt) {
        Observable observable = movieService.bindThird(bid,openid,bt)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The argument "1" is fixed. obtainVersionInfo instead takes both platform and version from
     * the caller.
     */
    public void getVersionInfo(Subscriber<VersionInfo> subscriber) {
        Observable observable = movieService.getVersonInfo("1")
                .map(new HttpResultFunc<VersionInfo>());

        toSubscribe(observable, subscriber);
    }

    public void obtainVersionInfo(Subscriber<ObtainVersion> subscriber,String platform,String version ) {
        Observable observable = movieService.obtainVersionInfo(platform,version)
                .map(new HttpResultFunc<ObtainVersion>());

        toSubscribe(observable, subscriber);
    }
    /**
     * copyname and the two dates are forwarded as strings with no checking or formatting here. The
     * page size is fixed at 20.
     */
    public void getMyManuscript(Subscriber<MyPaper> subscriber,String uid, String copyname, String startdate,String enddate, int page) {
        Observable observable = movieService.getMyManuscript(uid,copyname,startdate,enddate,page,20)
                .map(new HttpResultFunc<MyPaper>());

        toSubscribe(observable, subscriber);
    }
    public void deleteComment(Subscriber<Object> subscriber, String cid,String id) {
        Observable observable = movieService.deleteComment(cid,id)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    /**
     * The result is unwrapped to an ArrayList of CategoryListEntity rather than a NewsChannelInfo.
     */
    public void getAllCityChannelInfos(Subscriber<ArrayList<NewsChannelInfo.CategoryListEntity>> subscriber) {
        Observable observable = movieService.getAllCityChannelInfos()
                .map(new HttpResultFunc<ArrayList<NewsChannelInfo.CategoryListEntity>>());

        toSubscribe(observable, subscriber);
    }
    public void getLocationCityTownChannelInfos(Subscriber<ArrayList<NewsChannelInfo.CategoryListEntity>> subscriber,String cityId) {
        Observable observable = movieService.getLocationCityTownChannelInfos(cityId)
                .map(new HttpResultFunc<ArrayList<NewsChannelInfo.CategoryListEntity>>());

        toSubscribe(observable, subscriber);
    }
    public void getTianyanNoNewsRefreshList(Subscriber<NewsInfo> subscriber, String tyhaoId,String appuid,String type) {
        Observable observable = movieService.getTianyanNoNewsRefreshList(tyhaoId,appuid,type)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getWithFocusTianyanNo(Subscriber<Object> subscriber, String appuid, String tyhaoId,String type) {
        Observable observable = movieService.getWithFocusTianyanNo(appuid,tyhaoId,type)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }
    public void getTyhaoArticleList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String tyhaoId,String appuid,String type,int end_id,int page_size) {
        Observable observable = movieService.getTyhaoArticleList(tyhaoId,appuid,type,end_id,page_size)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }

    /**
     * offset and quantity are boxed Integer here, so null can reach the service. getAllEyeInfoList
     * takes primitive ints instead.
     */
    public void getEyeInfoList(Subscriber<ArrayList<EyeNumberList.EyeNumber>> subscriber, String appUid,Integer offset,Integer quantity) {
        Observable observable = movieService.getEyeInfoList(appUid,offset,quantity)
                .map(new HttpResultFunc<ArrayList<EyeNumberList.EyeNumber>>());

        toSubscribe(observable, subscriber);
    }

    public void getAllEyeInfoList(Subscriber<ArrayList<EyeNumberList.EyeNumber>> subscriber, String groupId,String appUid,int offset,int quantity) {
        Observable observable = movieService.getAllEyeInfoList(groupId,appUid,offset,quantity)
                .map(new HttpResultFunc<ArrayList<EyeNumberList.EyeNumber>>());

        toSubscribe(observable, subscriber);
    }

    public void attentionEye(Subscriber<Object> subscriber, String attentionType,String appUid,String observationPostId) {
        Observable observable = movieService.attentionEye(attentionType,appUid,observationPostId)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    public void getEyeInfo(Subscriber<EyeNumberList.EyeNumber> subscriber, String appuid,String id) {
        Observable observable = movieService.getEyeInfo(appuid,id)
                .map(new HttpResultFunc<EyeNumberList.EyeNumber>());

        toSubscribe(observable, subscriber);
    }

    public void getAllEyeNews(Subscriber<ArrayList<NewsInfo.ListEntity>> subscriber, String appUid,Integer offset,Integer quantity) {
        Observable observable = movieService.getAllEyeNews(appUid,offset,quantity)
                .map(new HttpResultFunc<ArrayList<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }

    public void getNewInfoDetailContent(Subscriber<Object> subscriber, String id) {
        Observable observable = movieService.getNewInfoDetailContent(id)
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Two overloads: this one also sends pid, and the one below leaves it out. Both return
     * NewsInfo.
     */
    public void getTvStationChannelsOrTvStationContentList(Subscriber<NewsInfo> subscriber, String appUid,String pid,int offset,int pageSize) {
        Observable observable = movieService.getTvStationChannelsOrTvStationContentList(appUid,pid,offset,pageSize)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }
    public void getTvStationChannelsOrTvStationContentList(Subscriber<NewsInfo> subscriber, String appUid,int offset,int pageSize) {
        Observable observable = movieService.getTvStationChannelsOrTvStationContentList(appUid,offset,pageSize)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }

    public void getTvListPage(Subscriber<NewsInfo> subscriber, String pid, String appUid, int offset, int pagesize) {
        Observable observable = movieService.getTvListPage(pid, appUid, offset, pagesize)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }

    public void getWnStationChannel(Subscriber<NewsChannelInfo> subscriber, String appUid, int offset) {
        Observable observable = movieService.getWnStationChannel(appUid, offset)
                .map(new HttpResultFunc<NewsChannelInfo>());

        toSubscribe(observable, subscriber);
    }

    /**
     * Audio columns follow the same refresh-and-more split as news columns, with
     * getAudioNewsMoreList returning bare entry lists.
     */
    public void getAudioNewsRefreshList(Subscriber<NewsInfo> subscriber, String column_id) {
        Observable observable = movieService.getAudioNewsRefreshList(column_id)
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }

    public void getAudioNewsMoreList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String app_column_id, int next_id) {
        Observable observable = movieService.getAudioNewsMoreList(app_column_id, next_id)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }

    public void getAlbumAudioInfoList(Subscriber<List<NewsInfo.ListEntity>> subscriber, String app_column_id, int next_id) {
        Observable observable = movieService.getAlbumAudioInfoList(app_column_id, next_id)
                .map(new HttpResultFunc<List<NewsInfo.ListEntity>>());

        toSubscribe(observable, subscriber);
    }
    /**
     * An inner class, so it can reach the outer context. Each request method creates a new
     * instance, and it keeps no state of its own between calls.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(final HttpResult<T> httpResult) {
            // Logs the whole envelope's toString for every response it maps, on the io thread.
            LogUtils.loge("网络数据："+httpResult.toString());
             // Code 4001 schedules the login redirect and then falls through. The message is still
             // stored, and getData is still returned to the subscriber at once, before the
             // redirect runs.
             if (httpResult.getCode() == 4001) {
                // Posted to the main looper so the toast and the activity start run on the main
                // thread, not on the io thread that maps the response.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance().showToast(context, httpResult.getMsg());
                        // The saved "token" preference is removed before LoginActivity starts.
                        SPUtils.remove(context, "token");
                        Intent intent = new Intent(context, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because context is the application
                        // context, not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            } else if (httpResult.getCode() != 2000) {
                // Any code other than 2000 and 4001 shows the server message and returns null. The
                // subscriber's onNext then receives null instead of an error, since RxJava 1 lets
                // null values through map.
                ToastUtil.getInstance().showToast(context, httpResult.getMsg());
                return null;
            }
            // Only codes 2000 and 4001 reach here. The message is saved under "msg", overwriting
            // the previous one.
            SPUtils.put(context,"msg",httpResult.getMsg());
            // For 2000 this is the payload. For 4001 it is returned too, carrying whatever data
            // that response held.
            return httpResult.getData();
        }
    }

}
