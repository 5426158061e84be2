/*
 * Retrofit endpoints for rewarded ads; each posts its map as the request body and emits one
 * BaseResponse.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ad.ViewConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Rewarded ad views on the app's API.
 */
@JvmSuppressWildcards
interface AdService {
    @POST("v1/ad/view-config")
    fun getViewConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<ViewConfig>>

    /**
     * The data is typed Any, so only the response status is usable.
     */
    @POST("v1/ad/look")
    fun lookAd(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>
}
