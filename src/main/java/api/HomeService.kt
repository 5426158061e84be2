/*
 * Retrofit endpoints for the home screen: anchors, constellation users and info, countries,
 * labels, broadcasts, say-hi and the rank. Each posts its map as the request body and emits one
 * BaseResponse once subscribed; @JvmSuppressWildcards keeps the body a plain map for Retrofit.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.ConstellationInfo
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.CountryListData
import com.net.httpworker.entity.HomeLabelList
import com.net.httpworker.entity.RankListData
import com.net.httpworker.entity.SayHiData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The home screen's anchor lists on the app's API.
 */
@JvmSuppressWildcards
interface HomeService {
    /**
     * Answers AnchorListData, the page type also used by loadRecommend and by UserService's
     * blacklist and likes.
     */
    @POST("v1/home/anchors")
    fun loadAnchors(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorListData>>

    /**
     * Lists the users of a constellation; queryConstellation answers the constellation's own info.
     */
    @POST("v1/home/constellation")
    fun loadConstellationUsers(@Body params: Map<String, Any?>): Observable<BaseResponse<ConstellationUserList>>

    @POST("v1/home/countries")
    fun loadCountries(@Body params: Map<String, Any?>): Observable<BaseResponse<CountryListData>>

    @POST("v1/home/labels")
    fun loadLabels(@Body params: Map<String, Any?>): Observable<BaseResponse<HomeLabelList>>

    @POST("v1/home/broadcasts")
    fun loadBroadcasts(@Body params: Map<String, Any?>): Observable<BaseResponse<BroadcastDataList>>

    /**
     * Fetches the anchors to greet; sayHi then sends the greeting.
     */
    @POST("v1/home/sayhi/anchors")
    fun loadSayHiAnchors(@Body params: Map<String, Any?>): Observable<BaseResponse<SayHiData>>

    /**
     * The data is typed Any, so only success or failure can be read.
     */
    @POST("v1/home/sayhi")
    fun sayHi(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    @POST("v1/home/rank")
    fun loadRank(@Body params: Map<String, Any?>): Observable<BaseResponse<RankListData>>
    @POST("v1/home/constellation/info")
    fun queryConstellation(@Body params: Map<String, Any?>): Observable<BaseResponse<ConstellationInfo>>

    /**
     * Sits under v1/anchor rather than v1/home, yet answers the same AnchorListData as
     * loadAnchors.
     */
    @POST("v1/anchor/recommend")
    fun loadRecommend(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorListData>>
}
