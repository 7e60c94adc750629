/*
 * Declares the app's HTTP backend as a Retrofit interface. Each method maps to one relative path
 * under appAPI/ and returns an RxJava 1 Observable of HttpResult wrapping the typed payload.
 * Retrofit resolves the path against its base URL and adds the @Query, @Field, @PartMap and
 * @Header values, and the request runs when the Observable is subscribed. Methods that act for a
 * signed-in user send the session token in a header named token. Several methods share one path
 * and differ only in the parameters they add, so the server tells those operations apart by their
 * parameters alone.
 */
package com.tortavia.xr.api;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    //获取版本信息
    @FormUrlEncoded
    @POST("appAPI/version-index.html")
    Observable<HttpResult<VersionInfo>> getVersonInfo(@Field("type") String androidVersion);

    //获取频道信息
    @GET("appAPI/nav-list.html")
    Observable<HttpResult<NewsChannelInfo>> getChannelInfo();

    //登录
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=login")
    Observable<HttpResult<LoginInfo>> login(@Field("username") String username, @Field("password") String password);

    //第三方登录
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=tpos_login")
    Observable<HttpResult<ThirdLoginInfo>> thirdLogin(@Field("type") String type, @Field("open_id") String open_id);

    //快速登录
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=login_by_code")
    Observable<HttpResult<LoginInfo>> quicklogin(@Field("mobile") String phone,
                                                 @Field("sign") String sign);

    //注册
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=regedit")
    Observable<HttpResult<LoginInfo>> regist(@Field("mobile") String phone,
                                             @Field("passwd") String password, @Field("passwd_two") String repet_password,
                                             @Field("sign") String sign, @Field("invite_code") String invite_code);

    //  第三方登录后手机号绑定并登录
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=bing_number")
    Observable<HttpResult<LoginInfo>> bindMobile(@Field("type") String type, @Field("open_id") String open_id, @Field("mobile") String mobile,
                                                 @Field("sign") String sign, @Field("invite_code") String invite_code);

    //绑定第三方账号
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=bin_tpos")
    Observable<HttpResult<Object>> bindThird(@Header("token") String token, @Field("type") String type, @Field("open_id") String open_id);

    //忘记密码
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=edit_password")
    Observable<HttpResult<LoginInfo>> forget(@Field("mobile") String phone,
                                             @Field("passwd") String password, @Field("passwd_two") String repet_password,
                                             @Field("sign") String send_sign);

    //获取评论列表
    @GET("appAPI/index.php?act=comment&op=getlist")
    Observable<HttpResult<CommentInfo>> getCommentList(@Header("token") String token,
                                                       @Query("news_id") String news_id,
                                                       @Query("page") int page);

    //点赞
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=post_like")
    Observable<HttpResult<Object>> commentLike(@Header("token") String token, @Field("type") String type, @Field("news_id") String topic_id, @Field("nc_id") String comment_id);

    //取消点赞
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=off_like")
    Observable<HttpResult<Object>> cancleCommentLike(@Header("token") String token, @Field("type") String type, @Field("news_id") String topic_id, @Field("nc_id") String comment_id);

    //删除评论
    @GET("appAPI/comment-delete.html")
    Observable<HttpResult<Object>> deleteComment(@Header("token") String token,
                                                 @Query("id") String comment_id);

    //获取我的评论
    @GET("appAPI/index.php?act=member&op=get_member_comment")
    Observable<HttpResult<MyCommentInfo>> getMyComment(@Header("token") String token,
                                                       @Query("type") String type, @Query("page") int page);

    //获取详情评论列表
    @GET("appAPI/index.php?act=comment&op=reply_list")
    Observable<HttpResult<ReplyListInfo>> getReplyList(@Header("token") String token,
                                                       @Query("news_id") String topic_id,
                                                       @Query("nc_id") String comment_id, @Query("page") int page);

    //评论
    @FormUrlEncoded
    @POST("appAPI/index.php?act=comment&op=post")
    Observable<HttpResult<AddComemntInfo>> comment(@Header("token") String token,
                                                   @Field("news_id") String topic_id, @Field("nc_content") String comment);

    //添加回复
    @FormUrlEncoded
    @POST("appAPI/index.php?act=comment&op=post")
    Observable<HttpResult<AddReplyinfo>> reply(@Header("token") String token,
                                               @Field("news_id") String topic_id, @Field("pid") String pid, @Field("nc_content") String comment);

    //添加收藏
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=add_collection")
    Observable<HttpResult<Object>> collect(@Header("token") String token,
                                           @Field("news_id") String topic_id);

    //取消收藏
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=off_collection")
    Observable<HttpResult<Object>> cancleCollect(@Header("token") String token,
                                                 @Field("news_id") String topic_id);

    //删除我的收藏
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=delcollect")
    Observable<HttpResult<Object>> deleteMyCollect(@Header("token") String token,
                                                   @Field("id") String topic_id);

    //获取文章详情
    @GET("appAPI/index.php?act=news&op=get_news_info")
    Observable<HttpResult<NewsDetailInfo>> getNewsDeatail(@Header("token") String token,
                                                          @Query("news_id") String topic_id);

    //获取首页新闻，服务，投诉列表数据
    @GET("appAPI/news-getCatePage.html")
    Observable<HttpResult<NewsInfo>> getNewsRefreshList(@Query("cate_id") String cate_id);

    //获取首页信息数据
    @GET("appAPI/news-getList.html")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getNewsMoreList(@Query("cate_id") String cate_id,
                                                                      @Query("page") int page);

    //获取直播频道
    @GET("appAPI/live-getCatePage.html")
    Observable<HttpResult<NewsInfo>> getLievRefreshList();

    //获取直播频道的内容数据
    @GET("appAPI/live-getList.html")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getLiveMoreList(@Query("page") int page);

    //获取专题页内容信息
    @GET("appAPI/special-index.html?")
    Observable<HttpResult<NewsInfo>> getSpecialRefreshList(@Query("special_id") String special_id);

    //获取专题更多的内容数据
    @GET("appAPI/special-getList.html")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getSpeciailMoreList(@Query("special_id") String special_id,
                                                                          @Query("page") int page);

    //获取新闻直播文章列表
    @GET("appAPI/news-getList.html")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getMusicList(@Query("cate_id") String cate_id,
                                                                   @Query("page") int page, @Query("page_size") int page_size);

    //获取广告信息
    @GET("appAPI/index.php?act=media_ad&op=startPlus")
    Observable<HttpResult<AdvertiseBean>> getAdvertise(@Query("media_id") String media_id);

    //获取频道列表
    @GET("appAPI/nav-list.html")
    Observable<HttpResult<NewsChannelInfo>> getChannelInfo(@Query("versionCode") int versionCode);


    //获取新闻详情内容
    @GET("appAPI/index.php?act=news&op=getNewsContent")
    Observable<HttpResult<Object>> getNewInfoDetailContent(@Query("news_id") String news_id);

    //获取搜索列表
    @GET("appAPI/search-hot.html")
    Observable<HttpResult<List<String>>> getSearchHotList();

    //获取搜索结果
    @GET("appAPI/search-post.html")
    Observable<HttpResult<SearchInfo>> getSearchList(@Query("kw") String title, @Query("page") int page);

    //获取关键字列表
    @GET("appAPI/search-lenovo.html")
    Observable<HttpResult<List<String>>> getSearchKeyList(@Query("kw") String key);


    //绑定设备号
    @GET("appAPI/index.php?act=member&op=bin_device")
    Observable<HttpResult<Object>> bindDevice(@Header("token") String token, @Query("device_id") String device_id);

    //获取用户信息
    @GET("appAPI/index.php?act=member&op=member_info")
    Observable<HttpResult<MemberInfo>> getUserInfo(@Header("token") String token);

    //获取浏览历史
    @GET("appAPI/index.php?act=member&op=member_news_list")
    Observable<HttpResult<MyHistoryInfo>> getMyHistory(@Header("token") String token, @Query("type")String type, @Query("page") int page);

    //删除历史记录
    @GET("appAPI/index.php?act=member&op=delhistory")
    Observable<HttpResult<Object>> deleteHistory(@Header("token") String token);

    //获取我的收藏
    @GET("appAPI/index.php?act=member&op=get_collect_list")
    Observable<HttpResult<MyCollectInfo>> getMyCollect(@Header("token") String token, @Query("page") int page, @Query("page_size")int page_size);

    //获取政府信息—————
    @GET("appAPI/index.php?act=politicians&op=index")
    Observable<HttpResult<PolicianInfo>> getPolicianInfo(@Query("type_id") String unit_id);

    //加载政府详情-----
    @GET("appAPI/index.php?act=politicians&op=info")
    Observable<HttpResult<PolicianDeatail>> getPolicianDetailInfo(@Query("id") String policianId, @Query("page") int page);

    //加载政府个人详情
    @GET("appAPI/index.php?act=politicians&op=resume_view")
    Observable<HttpResult<PolicianPersonInfo>> getPolicianPersonInfo(@Query("id") String person_id);


    //上传头像
    @Multipart
    @POST("appAPI/index.php?act=member&op=edit_via")
    Observable<HttpResult<Object>> uploadAvatar(@Header("token") String token, @PartMap Map<String, RequestBody> files);

    //编辑信息
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=edit_member")
    Observable<HttpResult<Object>> editInfo(@Header("token") String token, @Field("sex") String sex, @Field("nickname") String nickname, @Field("birthday") String birthday, @Field("address") String address);


    //提交反馈信息
    @FormUrlEncoded
    @POST("appAPI/index.php?act=feedback&op=post_feedback")
    Observable<HttpResult<Object>> submitFeedback(@Header("token") String token, @Field("nc_id") String type, @Field("nickname") String nick_name,
                                                  @Field("content") String content, @Field("mobile") String phone_number);


    //分享文章
    @FormUrlEncoded
    @POST("appAPI/index.php?act=member&op=add_share")
    Observable<HttpResult<Object>> share(@Header("token") String token, @Field("news_id") String topic_id);

    //点赞热点
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=post_like")
    Observable<HttpResult<Object>> newsLike(@Header("token") String token, @Field("type") String like, @Field("news_id") String topic_id);

    //取消点赞热点
    @FormUrlEncoded
    @POST("appAPI/index.php?act=like&op=off_like")
    Observable<HttpResult<Object>> cancleNewsLike(@Header("token") String token, @Field("type") String notlike, @Field("news_id") String topic_id);

    /**
     * Loads the signed-in user's own channel list, optionally narrowed by a city name. If
     * city_name is null, Retrofit drops the city parameter and the request carries only the token
     * header. With a null token as well, the request goes out with no header and no query. This
     * overload differs from the next one only in not sending versionCode, so the server sees no
     * version value at all when it is used.
     */
    @GET("appAPI/nav-mylist.html")
    Observable<HttpResult<NewsChannelInfo>> getMyChannelInfo(@Header("token") String token, @Query("city") String city_name);

    /**
     * Java picks between the two getMyChannelInfo overloads by argument count, and the same
     * applies to the two getChannelInfo methods on nav-list.html. Passing a versionCode here
     * always adds it to the query because the parameter is a primitive int; for example
     * versionCode 12 and city "X" yield nav-mylist.html?city=X&versionCode=12.
     * getTvStationChannelsOrTvStationContentList is overloaded the same way, with the token header
     * as the only difference between its two forms.
     */
    @GET("appAPI/nav-mylist.html")
    Observable<HttpResult<NewsChannelInfo>> getMyChannelInfo(@Header("token") String token, @Query("city") String city_name, @Query("versionCode") int versionCode);

    /**
     * Saves the user's channel selection as a single form field named navs, posted with the token
     * header. The whole selection travels as one string, so this interface fixes no format for it;
     * whatever string the caller builds is sent as is, form-encoded. A null navs would leave the
     * form without fields, so callers need to pass a value for the body to carry anything.
     */
    @FormUrlEncoded
    @POST("appAPI/nav-uplist.html")
    Observable<HttpResult<Object>> savaMyChannelInfo(@Header("token") String token, @Field("navs") String navs);

//===========================电视台频道列表==================================
    @GET("appAPI/nav-list.html")
    Observable<HttpResult<NewsChannelInfo>> getChannelInfoByCateId(@Query("cate_id") String media_id);

//===========================广播电台==================================
    @GET("appAPI/index.php?act=news&op=getList")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getTyhaoArticleList(@Header("token") String token, @Query("cate_id") String media_id, @Query("type") String type, @Query("page") int page, @Query("page_size") int page_size);

     //获取视频直播和其他视频
    @GET("appAPI/index.php?act=media&op=get_video_list")
    Observable<HttpResult<NewsInfo>> getTvListPage(@Header("token") String token, @Query("cate_id") String cate_id, @Query("page") int page, @Query("page_size") int page_size);

//===========================电视台频道列表==================================
    @GET("appAPI/index.php?act=nav&op=getSendChannel")
    Observable<HttpResult<NewsChannelInfo>> getWnStationChannel(@Query("cate_parent_id") String media_id, @Query("cate_type") int cate_type);

    //获取电视频道列表
    @GET("appAPI/index.php?act=television&op=getList")
    Observable<HttpResult<NewsInfo>> getTvStationChannelsOrTvStationContentList(@Query("cate_id") String media_id, @Query("page") int page, @Query("page_size") int page_size);

    //获取电视频道内容
    @GET("appAPI/index.php?act=television&op=getList")
    Observable<HttpResult<NewsInfo>> getTvStationChannelsOrTvStationContentList(@Header("token") String token, @Query("cate_id") String media_id, @Query("page") int page, @Query("page_size") int page_size);

    //===========================推荐==================================
    @GET("appAPI/index.php?act=news&op=getLike")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getGuesLikeList(@Query("news_id") String news_id);

    //=========================无新闻类型=====================
    @GET("appAPI/news-getCatePage.html")
    Observable<HttpResult<NewsInfo>> getTianyanNoNewsRefreshList(@Header("token") String token, @Query("cate_id") String cate_id, @Query("type") String type);


    //=====================天眼号==========================
    @GET("appAPI/index.php?act=tyhao&op=operationTyhao")
    Observable<HttpResult<Object>> attentionEye(@Header("token") String token, @Query("tyh_id") String tyh_id, @Query("type") String type);

    /**
     * Sends the same path and the same three parameters as attentionEye, so for equal arguments
     * the two methods produce identical requests. The operation performed on the account is chosen
     * only by the value passed as type. The result is typed as Object, so callers get back
     * whatever the converter builds from the data part of the response, with no specific model
     * class.
     */
    @GET("appAPI/index.php?act=tyhao&op=operationTyhao")
    Observable<HttpResult<Object>> getWithFocusTianyanNo(@Header("token") String token, @Query("tyh_id") String tyh_id, @Query("type") String type);

    /**
     * Lists the accounts the token's user has subscribed to, one page at a time. The page and
     * page_size values are always sent; for example page 2 with page_size 20 appends
     * &page=2&page_size=20 to the fixed act and op query. The payload is typed as an ArrayList of
     * EyeNumberList.EyeNumber, the same element type used by getAllEyeInfoList and by the single
     * record returned from getEyeInfo.
     */
    @GET("appAPI/index.php?act=tyhao&op=getSubscribeList")
    Observable<HttpResult<ArrayList<EyeNumberList.EyeNumber>>> getEyeInfoList(@Header("token") String token, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Pages through all accounts, not only subscribed ones, with tyh_name as an optional filter.
     * When tyh_name is null, Retrofit leaves it out and the request asks for the unfiltered list
     * for that page. The token header is sent here as well, so the same call can be made with or
     * without a signed-in user.
     */
    @GET("appAPI/index.php?act=tyhao&op=getTyhaoList")
    Observable<HttpResult<ArrayList<EyeNumberList.EyeNumber>>> getAllEyeInfoList(@Header("token") String token, @Query("tyh_name") String tyh_name, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * Fetches one account's home data by tyh_id and returns a single EyeNumber rather than a list,
     * with the token header sent alongside. Because the element type is shared with the two list
     * calls above, an entry taken from either list and the record returned here can be handled by
     * the same code.
     */
    @GET("appAPI/index.php?act=tyhao&op=getTyhaoHomeData")
    Observable<HttpResult<EyeNumberList.EyeNumber>> getEyeInfo(@Header("token") String token, @Query("tyh_id") String tyh_id);

    /**
     * Pages through the news entries published under one account, identified by tyh_id. Unlike the
     * other account calls in this group, it takes no token header, so the request is identical
     * whether or not a user is signed in. Both page and page_size are always sent, and the payload
     * is an ArrayList of NewsInfo.ListEntity.
     */
    @GET("appAPI/index.php?act=tyhao&op=getTyhaoNewsList")
    Observable<HttpResult<ArrayList<NewsInfo.ListEntity>>> getAllEyeNews(@Query("tyh_id") String tyh_id, @Query("page") int page, @Query("page_size") int page_size);

    //============================视频访问获取积分==============================
    @GET("appAPI/index.php?act=score&op=add_video_score")
    Observable<HttpResult<Object>> getVideoParameters(@Header("token") String token, @Query("news_id") String news_id,@Query("type") String type);

    //==============获取所有城市的信息==================================
    @GET("appAPI/index.php?act=nav&op=getcity")
    Observable<HttpResult<ArrayList<NewsChannelInfo.CategoryListEntity>>> getAllCityChannelInfos();

    //===================获取城镇的信息==================================
    @GET("appAPI/index.php?act=nav&op=getcity")
    Observable<HttpResult<ArrayList<NewsChannelInfo.CategoryListEntity>>> getLocationCityTownChannelInfos(@Query("city") String city_name);

    //=======================音频mp3列表========================
    @GET("appAPI/index.php?act=album&op=getRadioList")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getAudioNewsMoreList(@Query("cate_id") String cate_id, @Query("page") int page);

    /**
     * Returns the first NewsInfo page for an audio category. getAudioNewsMoreList then fetches
     * further entries for the same cate_id by page number, as a plain list of entries. This
     * follows the refresh-then-more split also used by getNewsRefreshList with getNewsMoreList,
     * getLievRefreshList with getLiveMoreList, and getSpecialRefreshList with getSpeciailMoreList.
     */
    @GET("appAPI/index.php?act=album&op=package")
    Observable<HttpResult<NewsInfo>> getAudioNewsRefreshList(@Query("cate_id") String cate_id);

    //==============获取消息列表==================================
    @GET("appAPI/member-notice-page-1.html")
    Observable<HttpResult<MessageInfo>> getMessageList(@Header("token") String token, @Query("page") int page);

    //===========================投诉发布信息===================================
    @GET("appAPI/news-getWriterNews.html")
    Observable<HttpResult<MyPaper>> getMyManuscript(@Header("token") String token, @Query("member_id") String member_id, @Query("time_from") String time_from, @Query("time_to") String time_to, @Query("page") int page, @Query("page_size") int page_size);

    //==============获取启动页数据==================================
    @GET("appAPI/index.php?act=version&op=latest")
    Observable<HttpResult<ObtainVersion>> obtainVersionInfo(@Query("media_id") String versionId, @Query("type") String type);

    //==============获取热点专辑==================================
    @GET("appAPI/index.php?act=album&op=getAudioList")
    Observable<HttpResult<List<NewsInfo.ListEntity>>> getAlbumAudioInfoList(@Query("album_id") String album_id, @Query("page") int page);


}
