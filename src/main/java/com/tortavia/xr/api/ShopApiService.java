/*
 * Declares shop endpoints on api.php, where fixed m and a query values pick the action, and every
 * reply is parsed into an HttpResult wrapper. Registration posts mobile and token as form fields,
 * the hot list takes a page number, and the cart count sends sign in a "token" header.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.CarNum;
import com.tortavia.xr.bean.HotGoods;
import com.tortavia.xr.bean.HttpResult;
import com.tortavia.xr.bean.ShopIndex;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ShopApiService {
    @GET("api.php?m=index&a=index")
    Observable<HttpResult<ShopIndex>> getShopIndex();

    @FormUrlEncoded
    @POST("api.php?m=index&a=reg")
    Observable<HttpResult<Object>> regist(@Field("mobile") String mobile, @Field("token") String token);

    @GET("api.php?m=index&a=morehot")
    Observable<HttpResult<HotGoods>> getHotList(@Query("page") int page);

    @GET("api.php?m=index&a=cart")
    Observable<HttpResult<CarNum>> getCarNum(@Header("token") String sign);
}
