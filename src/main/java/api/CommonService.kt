package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AdsData
import com.net.httpworker.entity.SignInConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Ads and the sign-in calendar on the app's API.
 */
@JvmSuppressWildcards
interface CommonService {
    @POST("v1/common/ads")
    fun loadAds(@Body params: Map<String, Any?>): Observable<BaseResponse<AdsData>>

    @POST("v1/common/sign-in/config")
    fun loadSignInConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<SignInConfig>>
}
