/*
 * Retrofit endpoints for translating chat text and for an anchor's video history; each posts its
 * map as the request body and emits one BaseResponse.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.HistoryRecord
import com.net.httpworker.entity.HistoryRecordData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chat's translation and the anchors' video history on the app's API.
 */
@JvmSuppressWildcards
interface ChatService {
    @POST("v1/translate")
    fun translate(@Body params: Map<String, Any?>): Observable<BaseResponse<Map<String, String>>>

    @POST("v1/video/history")
    fun loadVideoHistory(@Body params: Map<String, Any?>): Observable<BaseResponse<HistoryRecordData>>

    /**
     * A like answers a single HistoryRecord rather than the whole HistoryRecordData page.
     */
    @POST("v1/video/like")
    fun likeVideo(@Body params: Map<String, Any?>): Observable<BaseResponse<HistoryRecord>>
}
