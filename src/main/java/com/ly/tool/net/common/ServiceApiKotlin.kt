/*
 * Declares the backend calls as Retrofit suspend functions. Each answers an ApiResponse envelope:
 * code tells success and the payload sits in data. Login and register answer the same feature
 * list, which callers store through CacheUtils. Pay sends the product id as a query parameter
 * instead of a body.
 */
package com.ly.tool.net.common

import com.ly.tool.bean.UserFeature
import com.ly.tool.bean.UserPassword
import com.ly.tool.net.common.dto.AddFreeUseCountDto
import com.ly.tool.net.common.dto.ReportDto
import com.ly.tool.net.common.vo.ApiResponse
import com.ly.tool.net.common.vo.ProductVO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend (base HttpUtils.serverUrl(BACKEND_URL) + "/"). */
interface ServiceApiKotlin {
    /**
     * Answers config as key/value strings; WelcomeActivity stores them with CacheUtils.setConfig.
     */
    @GET("api/config")
    suspend fun getConfig(): ApiResponse<Map<String, String>>

    @POST("api/freeUse/add")
    suspend fun addFreeUseCount(@Body dto: AddFreeUseCountDto): ApiResponse<Any?>

    @POST("api/report")
    suspend fun report(@Body dto: ReportDto): ApiResponse<Any?>

    /** Answers the new user's features (none). */
    @POST("api/user/register")
    suspend fun register(@Body user: UserPassword): ApiResponse<List<UserFeature>>

    /**
     * Answers the user's features, in the same shape as register.
     */
    @POST("api/user/login")
    suspend fun login(@Body user: UserPassword): ApiResponse<List<UserFeature>>

    /**
     * The body carries the stored user name with a freshly typed password.
     */
    @POST("api/user/delete")
    suspend fun deleteUserBySelf(@Body user: UserPassword): ApiResponse<Any?>

    @GET("api/user/products")
    suspend fun getProducts(): ApiResponse<List<ProductVO>>

    /** Answers whether the order was paid. */
    @POST("api/user/pay")
    suspend fun pay(@Query("productId") productId: Long): ApiResponse<Boolean>
}
