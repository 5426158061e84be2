package api

import com.library.common.http.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Video-call channels on the app's API.
 */
@JvmSuppressWildcards
interface CallService {
    @POST("v1/call/channel")
    fun requestChannel(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    @POST("v1/call/end")
    fun endCall(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>
}
