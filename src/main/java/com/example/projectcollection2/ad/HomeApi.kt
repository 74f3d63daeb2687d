/*
 * Declares Retrofit HTTP endpoints for fetching ad details and an ad list and for reporting an ad
 * impression; each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it.
 */
package com.example.projectcollection2.ad

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {
    /**
     * Uses the same path and query parameters as getAdInfoDetailsAli; the two differ only in the
     * response type the body is parsed into.
     */
    @GET("advertisement/adinfo/getAdInfoDetails")
    fun getAdInfoDetails(
        @Query("channel") channel: String?,
        @Query("packageName") packageName: String?,
        @Query("versionCode") versionCode: String?,
        @Query("androidId") androidId: String?
    ): Call<ADData?>?


    @GET("advertisement/adinfo/getAdInfoDetails")
    fun getAdInfoDetailsAli(
        @Query("channel") channel: String?,
        @Query("packageName") packageName: String?,
        @Query("versionCode") versionCode: String?,
        @Query("androidId") androidId: String?
    ): Call<ADDataAli>

    /**
     * Paging is fixed in the path, so this always requests page 1 with 10 items.
     */
    @GET("ad/info/getList?pageNum=1&pageSize=10")
    fun getAdList(): Call<ADData?>?

    @POST("advertisement/adinfo/reportShow")
    fun reportAdShow(@Body request: AdShowReportRequest?): Call<ADData?>?

}
