/*
 * Declares the Retrofit endpoints of the points and manuscript backend, which IntegralApi turns
 * into a proxy and wraps. Calls tied to a user send the sign value in a "token" header, and most
 * replies come in an HttpResults envelope.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.HttpResults;
import com.tortavia.xr.bean.IntegralInfo;
import com.tortavia.xr.bean.MuniscripDetailInfo;
import com.tortavia.xr.bean.MyManuscripInfo;
import com.tortavia.xr.bean.ServiceAdInfo;
import com.tortavia.xr.bean.ServiceInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Each method returns an Observable, and the request is sent only when it is subscribed. The
 * points list is the only call parsed straight into its bean. The manuscript upload is a multipart
 * POST whose parts are the caller's map of RequestBody values.
 */
public interface IntegralApiService {
    /**
     * 积分列表
     *
     * @param sign
     * @param type
     * @param page
     * @return
     */
    @GET("api/score/log")
    Observable<IntegralInfo> getIntegarlList(@Header("token") String sign, @Query("type") String type,
                                             @Query("page") int page);

    /**
     * 上传稿件
     *
     * @param sign
     * @param params
     * @return
     */
    @Multipart
    @POST("api/publish_articles")
    Observable<HttpResults<Object>> uploadManuscript(@Header("token") String sign, @PartMap Map<String, RequestBody> params);

    /**
     * 我的稿件
     *
     * @param sign
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param page      页数
     * @param pageSize  页数数据条数
     * @return
     */
    @GET("api/my_article")
    Observable<HttpResults<MyManuscripInfo>> getMyManuscript(@Header("token") String sign, @Query("start_time") String startTime,
                                                             @Query("end_time") String endTime, @Query("page") int page, @Query("page_size") int pageSize);


    /**
     * 相关服务广告
     *
     * @return
     */
    @GET("api/ads")
    Observable<HttpResults<List<ServiceAdInfo>>> getServiceAds(@Query("type_id") String typeId);

    /**
     * 相关推荐服务
     *
     * @return
     */
    @GET("api/service")
    Observable<HttpResults<List<ServiceInfo>>> getServiceList();

    /**
     * 我的稿件详情
     *
     * @param sign
     * @param id
     * @return
     */
    @GET("api/article")
    Observable<HttpResults<MuniscripDetailInfo>> getMuniscripDeatail(@Header("token") String sign, @Query("id") String id);
}
