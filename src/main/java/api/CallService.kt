/*
 * Retrofit declaration of the video-call endpoints: each posts its map as the request body and
 * emits one BaseResponse, sent once the Observable is subscribed, e.g. through BaseModel.request.
 * @JvmSuppressWildcards keeps the body type free of wildcards, which Retrofit refuses in parameter
 * types.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.entity.CallCharge
import com.net.httpworker.entity.GiftList
import com.net.httpworker.entity.ProgramList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Video-call channels on the app's API, with the call's charges, gifts and the anchors' programs.
 */
@JvmSuppressWildcards
interface CallService {
    @POST("v1/call/channel")
    fun requestChannel(@Body params: Map<String, Any?>): Observable<BaseResponse<CallBaseInfo>>

    /**
     * The data is typed Any, so only success or failure can be read.
     */
    @POST("v1/call/end")
    fun endCall(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * Answers a CallCharge, the same type as reportCallStart, deduct, sendGift and orderProgram.
     */
    @POST("v1/call/agree")
    fun agreeCall(@Body params: Map<String, Any?>): Observable<BaseResponse<CallCharge>>

    @POST("v1/call/start")
    fun reportCallStart(@Body params: Map<String, Any?>): Observable<BaseResponse<CallCharge>>

    @POST("v1/call/deduct")
    fun deduct(@Body params: Map<String, Any?>): Observable<BaseResponse<CallCharge>>

    /**
     * Answers CallBaseInfo, like requestChannel.
     */
    @POST("v1/call/strategy")
    fun strategyCall(@Body params: Map<String, Any?>): Observable<BaseResponse<CallBaseInfo>>

    /**
     * The gift list is separate from sending; sendGift answers the charge instead.
     */
    @POST("v1/gift/list")
    fun loadGifts(@Body params: Map<String, Any?>): Observable<BaseResponse<GiftList>>

    @POST("v1/gift/send")
    fun sendGift(@Body params: Map<String, Any?>): Observable<BaseResponse<CallCharge>>

    @POST("v1/program/list")
    fun loadPrograms(@Body params: Map<String, Any?>): Observable<BaseResponse<ProgramList>>

    @POST("v1/program/order")
    fun orderProgram(@Body params: Map<String, Any?>): Observable<BaseResponse<CallCharge>>
}
