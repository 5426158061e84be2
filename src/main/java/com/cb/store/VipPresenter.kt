/*
 * Presenter behind the VIP purchase screen. Each product or payment request builds RequestParams
 * with no arguments and binds the response to a LifecycleTransformer. It hands the parsed list to
 * the VipView only if a view is still attached. start only fetches the ad flag; payment and
 * product lists load when the view asks for them. Store and popup products both arrive through
 * onVipProductList, so the view cannot tell which request answered.
 */
package com.cb.store

import callback.HttpCallback

import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.AdsViewData
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.model.UserModel
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo

import bc.LifecycleTransformer

import network.RequestParams

import vip.PaymentListListener
import vip.PopupProductListener
import vip.StoreProductListener
import vip.VipView

import product.PaymentListCallback
import product.ProductListCallback

class VipPresenter : BaseUIPresenter<VipView>() {
    private val userModel by lazy { UserModel(getLifecycle()) }
    /**
     * Stays false until getAdShow succeeds with ad data; a failed or data-less response keeps the
     * previous value.
     */
    var isShowAd: Boolean = false

    override fun start() {
        getAdShow()
    }

    override fun onDetach() {
    }

    fun getPayment() {
        ProductRepo.api().paymentList(
                RequestParams().build()
        ).compose(LifecycleTransformer(null)).subscribe(PaymentListListener(object : PaymentListCallback {
            override fun onResult(paymentList: MutableList<Payment?>?) {
                getView()?.onPaymentList(paymentList)
            }
        }))
    }

    fun getVipProductListForStore() {
        ProductRepo.api().storeProducts(
                RequestParams().build()
        ).compose(LifecycleTransformer(null)).subscribe(StoreProductListener(object : ProductListCallback {
            override fun onResult(list: MutableList<Product?>?) {
                getView()?.onVipProductList(list)
            }
        }))
    }

    fun reportCallLocation() {
        // ReportCallback ignores the outcome, so a failed report is neither retried nor surfaced.
        ReportRepo.report("vip_buy", ReportCallback())
    }

    fun getVipProductListForPopup() {
        ProductRepo.api().popupProducts(
                RequestParams().build()
        ).compose(LifecycleTransformer(null)).subscribe(PopupProductListener(object : ProductListCallback {
            override fun onResult(list: MutableList<Product?>?) {
                getView()?.onVipProductList(list)
            }

        }))
    }

    fun getAdShow() {
        // Ad visibility is looked up under the "pay" key, and errors are only printed.
        userModel.loadAdsViewData("pay",object :HttpCallback<AdsViewData>(){
            override fun onSuccess(response: BaseResponse<AdsViewData>?) {
                response?.data?.let { isShowAd=it.isView }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }
        })
    }
}
