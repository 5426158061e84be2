/*
 * Fetches the server's ad display configuration for a given type and publishes it through
 * LiveData. It can also report that an ad was viewed and then fetch the configuration again. Both
 * requests put the type into RequestParams and run through AdModel, which is bound to this
 * presenter's lifecycle.
 */
package com.cb.advert

import androidx.lifecycle.MutableLiveData
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.ad.ViewConfig
import com.net.httpworker.model.AdModel
import network.RequestParams

/**
 * 展示广告 服务器配置 参数
 */
class AdPresenter : BaseNoUIPresenter() {
    private val model by lazy { AdModel(getLifecycle()) }

    private val _viewConfigData by lazy { MutableLiveData<ViewConfig>() }

    /**
     * Reading _viewConfigData here forces the lazy during construction, so both names refer to the
     * same LiveData from the start.
     */
    val mViewConfigData: MutableLiveData<ViewConfig> = _viewConfigData

    override fun start() {}

    override fun onDetach() {}

    /**
     * 获取广告展示配置
     */
    fun getAdViewConfig(type:String) {
        val httpCallback = object : HttpCallback<ViewConfig>(){
            override fun onError(e: Throwable) {
            }

            override fun onSuccess(response: BaseResponse<ViewConfig>?) {
                // Errors and empty bodies leave the LiveData unchanged, so observers keep the last
                // configuration they received.
                if (response?.data != null) _viewConfigData.value = response.data
            }
        }
        val params = RequestParams()
        params.put("type", type)
        model.request(model.service.getViewConfig(params.build()), model.lifecycle, httpCallback)
    }
    /**
     * 上报看广告，完成后重新获取广告展示配置
     */
    fun lookAd(type:String) {
        val httpCallback = object : HttpCallback<Any>(){
            // The configuration is fetched again whether the report failed or succeeded.
            override fun onError(e: Throwable) {
                getAdViewConfig(type)
            }

            override fun onSuccess(response: BaseResponse<Any>?) {
                getAdViewConfig(type)
            }

        }
        val params = RequestParams()
        params.put("type", type)
        model.request(model.service.lookAd(params.build()), model.lifecycle, httpCallback)
    }

}
