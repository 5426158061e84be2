/*
 * Retrofit endpoints for the store: payment methods, product lists, orders and the pay report;
 * each posts its map as the request body and emits one BaseResponse.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.OrderData
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Products, payments and orders of the store, and the purchase reports.
 */
@JvmSuppressWildcards
interface StoreService {
    /**
     * The lists are mutable and may hold null entries, so each entry needs a null check.
     */
    @POST("v1/payment/methods")
    fun paymentList(@Body params: Map<String, Any?>): Observable<BaseResponse<MutableList<Payment?>>>

    /**
     * Store, popup and plain products share the Product type and differ only by path.
     */
    @POST("v1/payment/products/store")
    fun storeProducts(@Body params: Map<String, Any?>): Observable<BaseResponse<MutableList<Product?>>>

    @POST("v1/payment/products/popup")
    fun popupProducts(@Body params: Map<String, Any?>): Observable<BaseResponse<MutableList<Product?>>>

    @POST("v1/payment/products")
    fun products(@Body params: Map<String, Any?>): Observable<BaseResponse<MutableList<Product?>>>

    /**
     * createOrder and queryOrder both answer OrderData.
     */
    @POST("v1/payment/order/create")
    fun createOrder(@Body params: Map<String, Any?>): Observable<BaseResponse<OrderData>>

    @POST("v1/payment/order/query")
    fun queryOrder(@Body params: Map<String, Any?>): Observable<BaseResponse<OrderData>>

    /**
     * Shares the name report with UserService.report but posts to the pay report path.
     */
    @POST("v1/report/pay")
    fun report(@Body params: Map<String, Any?>): Observable<BaseResponse<Any>>
}
