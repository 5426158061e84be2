/*
 * Match requests made through a lazily created MatchService, each wrapped by BaseModel.request
 * with the model's optional lifecycle. Each method packs its arguments into RequestParams, and
 * matchHistory and loadRemoteConfig send empty params.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import api.MatchService
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.MatchCardData
import network.RequestParams
import network.ServiceFactory

class MatchModel(var lifecycle: Lifecycle? = null) : BaseModel() {
    /**
     * Private, and created once per model from the shared ServiceFactory, which is made first if
     * still unset.
     */
    private val matchService: MatchService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(MatchService::class.java)
    }

    /** Asks whether the user may start what [type] names ("match"): by a card or balance, else which dialog. */
    fun cardOrder(type: String, callback: HttpCallback<MatchCardData>?) {
        val params = RequestParams()
        params.put("type", type)
        request(matchService.cardOrder(params.build()), lifecycle, callback)
    }

    /** Matches the user with an online anchor of [gender] ("Both" or empty: any). */
    fun startMatch(gender: String?, callback: HttpCallback<ConstellationUserList.ConstellationAnchor>?) {
        val params = RequestParams()
        // gender is passed through even when null; RequestParams decides how a null value is sent.
        params.put("gender", gender)
        request(matchService.startMatch(params.build()), lifecycle, callback)
    }

    /**
     * Fetches the anchors the user matched before, with no parameters.
     */
    fun matchHistory(callback: HttpCallback<List<AnchorBean>>?) {
        request(matchService.matchHistory(RequestParams().build()), lifecycle, callback)
    }

    /**
     * Fetches the server settings as a flat string map, the shape ConfigCenter.update stores.
     */
    fun loadRemoteConfig(callback: HttpCallback<Map<String, String>>?) {
        request(matchService.remoteConfig(RequestParams().build()), lifecycle, callback)
    }
}
