/*
 * Declares a Retrofit call that reports one use of a light app to a statistics server: the app,
 * its group, the user, the client, the timing and any error. The full address is given on each
 * call through @Url, so it does not depend on the Retrofit base address.
 */
package com.eldero.android.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 轻应用使用情况统计
 */
public interface CountService {

    /**
     * Every other argument becomes a query parameter named by its annotation. Retrofit leaves out
     * a String parameter whose value is null, but the int and long values are always sent, so a
     * zero starttime still appears in the query.
     */
    @GET
    Observable<String> check(@Url String url,
                             @Query("appid") String appid,
                             @Query("appname") String appname,
                             @Query("type") int type,
                             @Query("crowdid") String crowdid,
                             @Query("crowdname") String crowdname,
                             @Query("apptype") String apptype,
                             @Query("userid") String userid,
                             @Query("useraccount") String useraccount,
                             @Query("clienttype") String clienttype,
                             @Query("usertype") String usertype,
                             @Query("timelength") int timelength,
                             @Query("starttime") long starttime,
                             @Query("endtime") long endtime,
                             @Query("errortype") int errortype,
                             @Query("erroradd") long erroradd,
                             @Query("errorinfo") String errorinfo,
                             @Query("udid") String udid,
                             @Query("uniquecode") String uniquecode,
                             @Query("tokenuuid") String tokenuuid);
}
