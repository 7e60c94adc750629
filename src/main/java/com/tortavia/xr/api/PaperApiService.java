/*
 * Declares the Retrofit endpoints of the newspaper service. Query values are sent as strings, and
 * replies parse straight into beans or lists with no status wrapper. Apart from the paper list,
 * the methods come in pairs: the plain name calls a dpnew path and its Old twin the matching dp
 * path.
 */
package com.tortavia.xr.api;

import com.tortavia.xr.bean.LocalPaperNamesBean;
import com.tortavia.xr.bean.PaperBean;
import com.tortavia.xr.bean.PaperContentBean;
import com.tortavia.xr.bean.PaperDateBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The paper list sends an empty paperType query written into its relative URL, so the call takes
 * no parameter.
 */
public interface PaperApiService {

    /**
     * 获取报纸列表
     *
     * @return
     */
    @GET("hgcms/v1/dp?paperType=")
    Observable<List<LocalPaperNamesBean>> getPaperList();

    /**
     * 全部版面信息(电子报)
     *
     * @param id
     * @return
     */
    @GET("hgcms/v1/dpnew")
    Observable<List<PaperBean>> getPaperPlateList(@Query("publishid") String id);

    /**
     * Same publishid lookup as the dpnew plate list above, sent to the dp path.
     */
    @GET("hgcms/v1/dp")
    Observable<List<PaperBean>> getOldPaperPlateList(@Query("publishid") String id);

    /**
     * 获取历史版面(电子报)
     *
     * @return
     */
    @GET("hgcms/v1/dpnew")
    Observable<List<PaperDateBean>> getPaperTimeList(@Query("paperId") String id, @Query("pageIndex") String page,
                                                     @Query("pageSize") String pageSize);

    @GET("hgcms/v1/dp")
    Observable<List<PaperDateBean>> getOldPaperTimeList(@Query("paperId") String id, @Query("pageIndex") String page,
                                                        @Query("pageSize") String pageSize);

    /**
     * 获取报纸详细内容(电子报)
     *
     * @return
     */
    @GET("hgcms/v1/dpnew/article")
    Observable<PaperContentBean> getPaperDetail(@Query("id") String id);

    /**
     * Article detail by id from the dp path, parsed into the same PaperContentBean as the dpnew
     * call.
     */
    @GET("hgcms/v1/dp/article")
    Observable<PaperContentBean> getOldPaperDetail(@Query("id") String id);
}
