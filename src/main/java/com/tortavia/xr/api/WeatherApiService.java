/*
 * Declares weather lookups whose paths start with "/", so Retrofit resolves them from the host
 * root. getWeather fixes the city in its query, while getWeatherByCityName adds it as a parameter.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.WeatherInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApiService {
    @GET("/api/?version=v6&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET")
    Observable<WeatherInfo> getWeatherByCityName(@Query("city") String cityName);

    @GET("/api/?version=v6&city=贵阳&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET")
    Observable<WeatherInfo> getWeather();

}
