/*
 * Sends the user-related requests: lists, blocking, cards, configuration, profile, likes, language
 * and reports. Most methods build a RequestParams map, call the lazily created UserService, and
 * pass the observable, the model's lifecycle and the caller's callback to the inherited request.
 * blockUser, checkBlocked, loadMineInfo and loadAnchor instead wrap the answer in their own
 * HttpCallback. They hand only the data, or null on error, to the small callback interfaces
 * declared at the end. blockUser chains into checkBlocked, so a block request ends with a fresh
 * query of the block state.
 */
package com.net.httpworker.model

import android.util.Log
import androidx.lifecycle.Lifecycle
import base.BaseModel
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AdsViewData
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.AppConfigData
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.SystemConfigData
import com.net.httpworker.entity.UserData
import network.RequestParams
import network.ServiceFactory
import api.UserService

class UserModel(var lifecycle: Lifecycle? = null) : BaseModel() {
    /**
     * Created on first use from the shared ServiceFactory instance, which is constructed here if
     * absent. It is public, so callers can reach UserService directly.
     */
    val userService: UserService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(UserService::class.java)
    }

    fun loadAnchorList(page: Int, callback: HttpCallback<AnchorListData>?) {
        val params = RequestParams()
        params.put("page", page)
        request(userService.loadAnchorList(params.build()), lifecycle, callback)
    }

    /** The users who liked this user, a page at a time. */
    fun loadLikes(page: Int, callback: HttpCallback<AnchorListData>?) {
        val params = RequestParams()
        params.put("page", page)
        request(userService.loadLikes(params.build()), lifecycle, callback)
    }

    // The block state is re-checked whether the request succeeds or fails
    fun blockUser(userId: String?, callback: BlockCallback?) {
        val params = RequestParams()
        // Ids may arrive as the literal text "null"
        if (userId != null && userId != "null") {
            // toInt throws NumberFormatException for any other non-numeric text, and it does so
            // before any request is made.
            params.put("block_id", userId.toInt())
        }
        // The caller's BlockCallback is not passed here. It hears only from the second request,
        // made by checkBlocked, so it receives the current block state rather than this call's
        // answer.
        request(userService.blockUser(params.build()), lifecycle, object : HttpCallback<Any?>() {
            override fun onSuccess(response: BaseResponse<Any?>?) {
                checkBlocked(userId, callback)
                Log.i("ConversationFragment", "blockUser:onSuccess")
            }

            override fun onError(error: Throwable) {
                checkBlocked(userId, callback)
                Log.i("ConversationFragment", "blockUser:onFailure")
            }
        })
    }

    /**
     * A null userId or the text "null" sends no block_id.
     */
    fun checkBlocked(userId: String?, callback: BlockCallback?) {
        val params = RequestParams()
        if (userId != null && userId != "null") {
            params.put("block_id", userId.toInt())
        }
        request(userService.checkBlocked(params.build()), lifecycle, object : HttpCallback<Block?>() {
            override fun onSuccess(response: BaseResponse<Block?>?) {
                // Stamps the queried id onto the returned Block, so a callback shared across users
                // can tell which user the answer is for. If data is null, nothing is stamped and
                // the callback gets null.
                response?.data?.uid = userId
                callback?.onResult(response?.data)
                Log.i(
                    "ConversationFragment",
                    "userIsBlock:onSuccess:" + response?.data?.block
                )
                Log.i(
                    "ConversationFragment",
                    "userIsBlock:onSuccess:" + response?.data?.uid
                )
            }

            override fun onError(error: Throwable) {
                // A failure and an empty answer both reach the callback as null, so null means the
                // state is unknown.
                callback?.onResult(null)
                Log.i("ConversationFragment", "userIsBlock:onFailure")
            }
        })
    }

    fun sendCard(
        anchorId: Int?,
        videoId: Int?,
        cardType: String,
        iconType: String?,
        observer: HttpCallback<*>
    ) {
        val params = RequestParams()
        params.put("anchor_id", anchorId)
        params.put("message_id", anchorId)
        // video_id and icon_type are sent only when given. iconType must parse as an Int, or toInt
        // throws before the request is made.
        if (videoId != null) {
            params.put("video_id", videoId)
        }

        params.put("card_type", cardType)
        if (iconType != null) {
            params.put("icon_type", iconType.toInt())
        }
        request(userService.sendCard(params.build()), lifecycle, observer)
    }

    fun loadAdsViewData(pageType: String, callback: HttpCallback<AdsViewData>?) {
        val params = RequestParams()
        params.put("page_type", pageType)
        request(userService.loadAdsViewData(params.build()), lifecycle, callback)
    }

    fun loadAppConfig(callback: HttpCallback<AppConfigData>?) {
        val params = RequestParams()
        request(userService.loadAppConfig(params.build()), lifecycle, callback)
    }

    fun loadFavLanguage(callback: HttpCallback<FavLanguage>?) {
        val params = RequestParams()
        request(userService.loadFavLanguage(params.build()), lifecycle, callback)
    }

    fun loadMineInfo(callback: ResultCallback<UserData?>?) {
        val params = RequestParams()
        // Adapts the HttpCallback to ResultCallback. Success delivers data, which may itself be
        // null, and failure delivers null, so the caller cannot tell the two cases apart.
        request(userService.loadMineInfo(params.build()), lifecycle, object : HttpCallback<UserData?>() {
            override fun onSuccess(response: BaseResponse<UserData?>?) {
                Log.i("UserModel", "getMineInfo:" + response?.data?.diamonds)
                callback?.onResult(response?.data)
            }

            override fun onError(error: Throwable) {
                Log.i("UserModel", "getMineInfo:" + error?.message)
                callback?.onResult(null)
            }
        })
    }

    fun loadAnchor(anchorId: Int, callback: ResultCallback<AnchorData>?) {
        val params = RequestParams()
        // The anchor id is sent under be_like, the same key that likeUser uses for the liked user.
        params.put("be_like", anchorId)
        request(userService.loadAnchor(params.build()), lifecycle, object : HttpCallback<AnchorData>() {
            override fun onSuccess(response: BaseResponse<AnchorData>?) {
                callback?.onResult(response?.data)
            }

            override fun onError(error: Throwable) {
                callback?.onResult(null)
            }
        })
    }

    fun loadSystemConfig(callback: HttpCallback<SystemConfigData>?) {
        val params = RequestParams()
        request(userService.loadSystemConfig(params.build()), lifecycle, callback)
    }

    fun likeUser(userId: String, source: String, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        // userId must be numeric text. There is no check for the text "null" as blockUser has, so
        // toInt throws on it.
        params.put("be_like", userId.toInt())
        params.put("source_page", source)
        request(userService.likeUser(params.build()), lifecycle, callback)
    }


    fun setFavLanguage(code: String, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("favorite_language", code)
        request(userService.setFavLanguage(params.build()), lifecycle, callback)
    }


    fun loadAccount(callback: HttpCallback<AccountData>?) {
        val params = RequestParams()
        request(userService.loadAccount(params.build()), lifecycle, callback)
    }

    /**
     * Reports [id] (type 3 an anchor in a call, 4 a video) with the chosen reason.
     */
    fun report(type: Int, id: String?, reason: String, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        params.put("type", type)
        // id goes in as given, possibly null, without the Int conversion that the other id
        // parameters get.
        params.put("report_id", id)
        params.put("reason", reason)
        request(userService.report(params.build()), lifecycle, callback)
    }

    /**
     * Lets callers receive just the response data. loadMineInfo and loadAnchor pass null when the
     * request fails.
     */
    interface ResultCallback<T> {
        fun onResult(data: T?)
    }

    /**
     * Used by blockUser and checkBlocked. A null Block means the query failed or returned no data.
     */
    interface BlockCallback {
        fun onResult(blockBean: Block?)
    }

    interface BooleanCallback {
        fun onResult(value: Boolean)
    }
}
