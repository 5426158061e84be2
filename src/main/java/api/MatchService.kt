/*
 * Retrofit endpoints for the match tab; each posts its map as the request body and emits one
 * BaseResponse when subscribed.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.MatchCardData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The match tab on the app's API: ordering a match, the match itself, past matches and the remote settings.
 */
@JvmSuppressWildcards
interface MatchService {
    @POST("v1/match/card/order")
    fun cardOrder(@Body params: Map<String, Any?>): Observable<BaseResponse<MatchCardData>>

    /**
     * A match answers one ConstellationAnchor, the nested type of HomeService's constellation
     * list.
     */
    @POST("v1/match/start")
    fun startMatch(@Body params: Map<String, Any?>): Observable<BaseResponse<ConstellationUserList.ConstellationAnchor>>

    /**
     * The data is a plain list, not a page wrapper like AnchorListData.
     */
    @POST("v1/match/history")
    fun matchHistory(@Body params: Map<String, Any?>): Observable<BaseResponse<List<AnchorBean>>>

    /**
     * Sits under v1/app and answers flat string pairs.
     */
    @POST("v1/app/remote-config")
    fun remoteConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<Map<String, String>>>
}
