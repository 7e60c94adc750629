/*
 * Declares Retrofit endpoints for newspaper data under api/ paths, each parsed straight into a
 * bean or list, with all query values sent as strings.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.LocalPaperNamesBeanNew;
import com.tortavia.xr.bean.PaperBeanNew;
import com.tortavia.xr.bean.PaperContentBeanNew;
import com.tortavia.xr.bean.PaperDateBeanNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The page list is filtered by paper id, day and article. The history call returns one
 * PaperDateBeanNew per page, not a list, and the paper list sends an empty type query fixed in its
 * path.
 */
public interface PaperNewApiService {
    /**
     * 获取报纸列表
     *
     * @return
     */
    @GET("api/papertypes?type=")
    Observable<List<LocalPaperNamesBeanNew>> getPaperList();


    /**
     * 全部版面信息(电子报)
     *
     * @return
     */
    @GET("api/paperpages")
    Observable<List<PaperBeanNew>> getPaperPlateList(@Query("paperId") String paperId, @Query("day") String day,
                                                     @Query("article") String article);

    /**
     * 历史版面(电子报)
     *
     * @return
     */
    @GET("api/paperdays")
    Observable<PaperDateBeanNew> getPaperTimeList(@Query("paperId") String paperId, @Query("page") String page);

    /**
     * 获取报纸详细内容(电子报)
     *
     * @return
     */
    @GET("api/paper")
    Observable<PaperContentBeanNew> getPaperDetail(@Query("id") String paperId);

}
