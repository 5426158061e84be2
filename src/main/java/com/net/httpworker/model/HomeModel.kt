/*
 * Issues the home screen's list requests for anchors, ranks and related lists. Every method
 * follows one path: build a RequestParams map, call the matching HomeService method, then pass the
 * observable, the model's lifecycle and the caller's callback to the inherited request. The
 * service is created lazily from the shared ServiceFactory instance, which the first access
 * creates if it is missing. Because lifecycle is a var, each request receives its value at call
 * time.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.CountryListData
import com.net.httpworker.entity.HomeLabelList
import com.net.httpworker.entity.RankListData
import com.net.httpworker.entity.SayHiData
import network.RequestParams
import network.ServiceFactory
import api.HomeService

class HomeModel(var lifecycle: Lifecycle? = null) : BaseModel() {

    /**
     * Public, so callers can invoke HomeService methods directly without going through request.
     */
    val homeService: HomeService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(HomeService::class.java)
    }

    fun loadAnchors(
        page: Int,
        category: Int,
        countryCode: String,
        labelId: Int?,
        callback: HttpCallback<AnchorListData>?
    ) {
        val params = RequestParams()
        params.put("page", page)
        params.put("category", category)
        params.put("user_country_code", countryCode)
        // labelId is put even when it is null. What a null value does in the parameters depends on
        // RequestParams.put.
        params.put("label_id", labelId)
        request(homeService.loadAnchors(params.build()), lifecycle, callback)
    }

    fun loadConstellationUsers(callback: HttpCallback<ConstellationUserList>?) {
        val params = RequestParams()
        request(
            homeService.loadConstellationUsers(params.build()),
            lifecycle,
            callback
        )
    }

    fun loadCountries(callback: HttpCallback<CountryListData>?) {
        // Countries, labels, broadcasts, say-hi candidates and recommendations take no arguments,
        // so each sends a freshly built empty RequestParams.
        request(homeService.loadCountries(RequestParams().build()), lifecycle, callback)
    }

    fun loadLabels(callback: HttpCallback<HomeLabelList>?) {
        request(homeService.loadLabels(RequestParams().build()), lifecycle, callback)
    }

    fun loadBroadcasts(callback: HttpCallback<BroadcastDataList>?) {
        request(homeService.loadBroadcasts(RequestParams().build()), lifecycle, callback)
    }

    fun loadSayHiAnchors(callback: HttpCallback<SayHiData>?) {
        request(homeService.loadSayHiAnchors(RequestParams().build()), lifecycle, callback)
    }

    fun sayHi(anchorIds: List<Int>, callback: HttpCallback<Any>?) {
        val params = RequestParams()
        // The whole id list goes in as one parameter value rather than one entry per id.
        params.put("anchor_ids", anchorIds)
        request(homeService.sayHi(params.build()), lifecycle, callback)
    }

    /**
     * type 0 is the day's rank, 1 the week's.
     */
    fun loadRank(type: Int, callback: HttpCallback<RankListData>?) {
        val params = RequestParams()
        params.put("type", type)
        request(homeService.loadRank(params.build()), lifecycle, callback)
    }

    /** The online anchors recommended with their cover videos. */
    fun loadRecommend(callback: HttpCallback<AnchorListData>?) {
        request(homeService.loadRecommend(RequestParams().build()), lifecycle, callback)
    }
}
