/*
 * Retrofit endpoints for ads, daily sign-in and the day box; each posts its map as the request
 * body and emits one BaseResponse.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AdsData
import com.net.httpworker.entity.DayBoxReward
import com.net.httpworker.entity.SignInConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Ads, the sign-in calendar and the day box on the app's API.
 */
@JvmSuppressWildcards
interface CommonService {
    @POST("v1/common/ads")
    fun loadAds(@Body params: Map<String, Any?>): Observable<BaseResponse<AdsData>>

    @POST("v1/common/sign-in/config")
    fun loadSignInConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<SignInConfig>>

    /**
     * Sign-in answers only a status, not a new config.
     */
    @POST("v1/common/sign-in")
    fun signIn(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * The day box sits under v1/user, unlike the other paths here; its config comes from
     * UserService.fetchDayBoxConfig.
     */
    @POST("v1/user/day-box/receive")
    fun receiveDayBox(@Body params: Map<String, Any?>): Observable<BaseResponse<DayBoxReward>>
}
