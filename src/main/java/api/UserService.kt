/*
 * Retrofit endpoints for the user: logins, profile, account, blacklist, likes, languages, configs,
 * call records and the FCM token. Each posts its map as the request body and emits one
 * BaseResponse once subscribed; @JvmSuppressWildcards keeps Retrofit's view of the body a plain
 * map.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AdsViewData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.AppConfigData
import com.net.httpworker.entity.DayBoxConfig
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.CallRecordData
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.FavLanguageData
import com.net.httpworker.entity.PwdData
import com.net.httpworker.entity.SystemConfigData
import com.net.httpworker.entity.UserData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The user's own data, blacklist, likes and settings on the app's API.
 */
@JvmSuppressWildcards
interface UserService {
    /**
     * Both logins answer UserData, the type loadMineInfo and loadProfile also return.
     */
    @POST("v1/login/password")
    fun pwdLogin(@Body params: Map<String, Any?>): Observable<BaseResponse<UserData>>

    @POST("v1/login/social")
    fun socialLogin(@Body params: Map<String, Any?>): Observable<BaseResponse<UserData>>

    /**
     * Posts to the login language path and answers FavLanguageData, while loadFavLanguage answers
     * FavLanguage.
     */
    @POST("v1/login/language")
    fun getFavLogIn(@Body params: Map<String, Any?>): Observable<BaseResponse<FavLanguageData>>

    /**
     * Posts to the blacklist path; the answer is the same AnchorListData page as loadLikes.
     */
    @POST("v1/user/blacklist")
    fun loadAnchorList(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorListData>>

    /**
     * blockUser answers only a status; checkBlocked answers a Block.
     */
    @POST("v1/user/block")
    fun blockUser(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    @POST("v1/user/block/check")
    fun checkBlocked(@Body params: Map<String, Any?>): Observable<BaseResponse<Block>>

    @POST("v1/user/card/send")
    fun sendCard(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * This ad-view data sits under v1/user, apart from AdService.
     */
    @POST("v1/user/ads/view")
    fun loadAdsViewData(@Body params: Map<String, Any?>): Observable<BaseResponse<AdsViewData>>

    /**
     * App config and system config are separate paths with separate types.
     */
    @POST("v1/app/config")
    fun loadAppConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<AppConfigData>>

    @POST("v1/user/language")
    fun loadFavLanguage(@Body params: Map<String, Any?>): Observable<BaseResponse<FavLanguage>>

    @POST("v1/user/mine")
    fun loadMineInfo(@Body params: Map<String, Any?>): Observable<BaseResponse<UserData>>

    /**
     * Answers AnchorData, while loadUserInfo answers an AnchorBean.
     */
    @POST("v1/anchor/info")
    fun loadAnchor(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorData>>

    @POST("v1/system/config")
    fun loadSystemConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<SystemConfigData>>

    @POST("v1/user/like")
    fun likeUser(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * Posts to the set path beside loadFavLanguage's, answering only a status.
     */
    @POST("v1/user/language/set")
    fun setFavLanguage(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    @POST("v1/user/account")
    fun loadAccount(@Body params: Map<String, Any?>): Observable<BaseResponse<AccountData>>

    @POST("v1/user/info")
    fun loadUserInfo(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorBean>>

    @POST("v1/user/likes")
    fun loadLikes(@Body params: Map<String, Any?>): Observable<BaseResponse<AnchorListData>>
    /**
     * Its data type is Any?, so a success may carry null data.
     */
    @POST("v1/user/profile/update")
    fun updateProfile(@Body params: Map<String, Any?>): Observable<BaseResponse<Any?>>

    @POST("v1/user/profile")
    fun loadProfile(@Body params: Map<String, Any?>): Observable<BaseResponse<UserData>>

    @POST("v1/user/report")
    fun report(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * CallRecordData is nullable here, so a success may still carry no records.
     */
    @POST("v1/user/call-records")
    fun getCallRecords(@Body params: Map<String, Any?>): Observable<BaseResponse<CallRecordData?>>

    @POST("v1/user/password")
    fun getPwdData(@Body params: Map<String, Any?>): Observable<BaseResponse<PwdData>>

    @POST("v1/user/delete")
    fun deleteAccount(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>

    /**
     * Uploads the messaging token; the answer carries only a status.
     */
    @POST("v1/user/fcm-token")
    fun uploadFcmToken(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>
    /**
     * The day box config; receiving the box is CommonService.receiveDayBox.
     */
    @POST("v1/user/day-box")
    fun fetchDayBoxConfig(@Body params: Map<String, Any?>): Observable<BaseResponse<DayBoxConfig>>
}
