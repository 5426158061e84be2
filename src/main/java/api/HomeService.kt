package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.ConstellationInfo
import com.net.httpworker.entity.ConstellationUserList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The home screen's anchor lists on the app's API.
 */
@JvmSuppressWildcards
interface HomeService {
    @POST("v1/home/anchors")
    fun loadAnchors(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorListData>>

    @POST("v1/home/constellation")
    fun loadConstellationUsers(@Body params: Map<String, Any?>): Observable<BaseResponse<ConstellationUserList>>

    @POST("v1/home/constellation/info")
    fun queryConstellation(@Body params: Map<String, Any?>): Observable<BaseResponse<ConstellationInfo>>
}
