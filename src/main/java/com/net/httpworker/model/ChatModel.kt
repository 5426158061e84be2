/*
 * Requests for the chat screens; each one builds its RequestParams and runs through
 * BaseModel.request with the model's optional lifecycle.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import api.ChatService
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.HistoryRecord
import com.net.httpworker.entity.HistoryRecordData
import network.RequestParams
import network.ServiceFactory

class ChatModel(var lifecycle: Lifecycle? = null) : BaseModel() {
    /**
     * Built on first use from the shared ServiceFactory, which is created first if still unset;
     * the service is then kept for this model.
     */
    val chatService: ChatService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(ChatService::class.java)
    }

    /**
     * Loads one page of the video history; page is passed through as given.
     */
    fun loadVideoHistory(page: Int, callback: HttpCallback<HistoryRecordData>?) {
        val params = RequestParams()
        params.put("page", page)
        request(chatService.loadVideoHistory(params.build()), lifecycle, callback)
    }

    /** Likes the video, or takes the like back when it is liked already; the answer is the video as it is now. */
    fun likeVideo(videoId: Int, callback: HttpCallback<HistoryRecord>?) {
        val params = RequestParams()
        params.put("video_id", videoId)
        request(chatService.likeVideo(params.build()), lifecycle, callback)
    }
}
