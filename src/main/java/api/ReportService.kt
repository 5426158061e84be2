/*
 * One Retrofit endpoint that posts a purchase report map and reads only the response status.
 */
package api

import com.library.common.http.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports of the app's purchases and events to its API.
 */
@JvmSuppressWildcards
interface ReportService {
    @POST("v1/report/fb-troas")
    fun reportFbTroas(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>
}
