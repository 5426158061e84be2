/*
 * There is one shared instance, so a single orderListener receives every order's outcome, and
 * setting it replaces the previous listener. pay sends the order request; on a usable answer it
 * builds a Pay from the payment method, order number, product and pay URL and passes it to
 * launchPayPayment. Any other answer ends in generatePayFailure. queryOrder reports its verdict
 * twice: as a PayResultEvent on the default EventBus and to the listener.
 */
package com.cb.store

import bc.LifecycleTransformer
import callback.HttpCallback
import com.cb.pay.Pay
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.OrderData
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import network.RequestParams
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

/**
 * Orders a product on the server, then hands the payment to make to the order listener; after a payment it asks
 * the server whether the order is paid.
 */
class ProductPayHelper {
    var orderListener: OrderListener? = null

    fun pay(source: String?, payment: Payment, product: Product) {
        val params = RequestParams()
        params.put("product_id", product.id)
        params.put("payment_id", payment.id)
        // A null source is sent as an empty string.
        params.put("source", source ?: "")
        ProductRepo.api().createOrder(params.build()).compose(LifecycleTransformer(null))
            .subscribe(object : HttpCallback<OrderData>() {
                override fun onSuccess(response: BaseResponse<OrderData>?) {
                    val orderNo = response?.data?.order_no
                    // A reply marked as success but without an order number is treated as a
                    // failure. The toast shows the server's error message, which may be null.
                    if (response?.isSuccess != true || orderNo == null) {
                        ToastHelper.getInstance().show(response?.errorMsg)
                        orderListener?.generatePayFailure()
                        return
                    }
                    orderListener?.launchPayPayment(Pay(payment.pay_method, orderNo, product.goo_product_id, response.data?.pay_url))
                }

                override fun onError(e: Throwable) {
                    orderListener?.generatePayFailure()
                }
            })
    }

    /**
     * Sends the payment's result (status 1 = paid, with the purchase in data) and asks whether the order is paid.
     */
    fun queryOrder(payMethod: Int, status: Int, orderNo: String, data: String) {
        val params = RequestParams()
        params.put("order_no", orderNo)
        params.put("pay_method", payMethod)
        params.put("status", status)
        params.put("data", data)
        ProductRepo.api().queryOrder(params.build()).compose(LifecycleTransformer(null))
            .subscribe(object : HttpCallback<OrderData>() {
                override fun onSuccess(response: BaseResponse<OrderData>?) {
                    // The order counts as paid only when the request succeeded and the order's
                    // status is 1. For example, status 0 or a failed request gives false.
                    result(response?.isSuccess == true && response.data?.status == 1)
                }

                override fun onError(e: Throwable) {
                    result(false)
                }

                private fun result(paid: Boolean) {
                    // The event is posted before the listener is called, and the event goes out
                    // even when no listener is set.
                    EventBus.getDefault().post(PayResultEvent(orderNo, paid))
                    orderListener?.queryOrderResult(paid, orderNo)
                }
            })
    }

    interface OrderListener {
        fun launchPayPayment(pay: Pay)

        fun generatePayFailure()

        fun queryOrderResult(success: Boolean, orderNo: String?)
    }

    companion object {
        private val INSTANCE = ProductPayHelper()

        val instance: ProductPayHelper
            /**
             * The JVM name keeps this getter from clashing with getInstance() below; both return
             * the same object.
             */
            @JvmName("instanceRef") get() = INSTANCE

        @JvmStatic
        fun getInstance(): ProductPayHelper = INSTANCE
    }
}
