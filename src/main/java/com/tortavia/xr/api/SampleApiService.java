/*
 * Declares one GET that returns a list of SampleInfo for a date string, sending the method's type
 * argument as the "media" query.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.SampleInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SampleApiService {
    @GET("home/PageNameList")
    Observable<List<SampleInfo>> getSample(@Query("dateTime") String date, @Query("media") String type);
}
