/*
 * ListListener turns HttpCallback outcomes into a single list delivery that is never null. The
 * three subclasses only bind it to a callback's onResult.
 */
package vip

import callback.HttpCallback
import com.cb.sayhistoreui.R
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import product.PaymentListCallback
import product.ProductListCallback
import toast.ToastHelper

/**
 * Hands a list answer on; a refused or failed request shows the network error and hands on an empty list.
 */
abstract class ListListener<T>(private val deliver: (MutableList<T?>) -> Unit) : HttpCallback<MutableList<T?>>() {
    override fun onSuccess(response: BaseResponse<MutableList<T?>>?) {
        // A refused response goes through onError and shows the same toast; a successful one with
        // null data delivers an empty list without a toast.
        if (response?.isSuccess == true) deliver(response.data ?: mutableListOf()) else onError(IllegalStateException(response?.errorMsg))
    }

    override fun onError(e: Throwable) {
        ToastHelper.getInstance().show(R.string.net_error)
        // So the list alone does not tell a failure apart from an empty result.
        deliver(mutableListOf())
    }
}

class PaymentListListener(callback: PaymentListCallback) : ListListener<Payment>(callback::onResult)

class StoreProductListener(callback: ProductListCallback) : ListListener<Product>(callback::onResult)

class PopupProductListener(callback: ProductListCallback) : ListListener<Product>(callback::onResult)
