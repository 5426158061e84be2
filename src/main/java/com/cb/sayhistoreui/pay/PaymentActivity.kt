/*
 * Receives a product and its payment methods as JSON extras from start, lists the methods and pays
 * with the chosen one. onPaymentViewClick makes this activity ProductPayHelper's order listener,
 * which then gets launchPayPayment, generatePayFailure or queryOrderResult. launchPayPayment hands
 * the Pay to PayClient with this activity as the PayCallback. The listener found at creation is
 * kept in opener. It is restored after a successful payment, or on destroy while this activity is
 * still registered.
 */
package com.cb.sayhistoreui.pay

import app.handlers.DialogClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.pay.web.PayCallback
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.sayhistoreui.PayResultDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.adapter.NormalPaymentAdapter
import com.cb.sayhistoreui.databinding.DialogPaymentBinding
import com.cb.store.ProductPayHelper
import com.google.gson.Gson
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import toast.ToastHelper
import util.AgeCalculator

/**
 * The payment-method picker: shows the product and the payment methods (the first one chosen) and pays with the
 * chosen one. The page that opened it (the order listener then) gets a purchase's result and its listener back.
 */
class PaymentActivity : AppCompatActivity(), PayCallback, ProductPayHelper.OrderListener {
    lateinit var binding: DialogPaymentBinding
    private lateinit var product: Product
    private var payments: List<Payment> = emptyList()
    /**
     * Index into payments of the chosen method; it starts at 0, the first method, until a row is
     * tapped.
     */
    private var selected = 0
    private var source: String? = null
    /**
     * Read in onCreate, before this activity registers itself, so it holds the opening page's
     * listener.
     */
    private var opener: ProductPayHelper.OrderListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val gson = Gson()
        product = gson.fromJson(intent.getStringExtra("product"), Product::class.java)
        payments = gson.fromJson(intent.getStringExtra("payments"), Array<Payment>::class.java).toList()
        source = intent.getStringExtra("source")
        opener = ProductPayHelper.instance.orderListener
        // The product list and the timer views of the layout stay hidden; the one product is shown
        // as text in tvMyCardsNum.
        binding.rvProductList.visibility = View.GONE
        binding.tvTime.visibility = View.GONE
        binding.ivClock.visibility = View.GONE
        binding.tvMyCardsNum.text = "${product.name}  ${product.display_unit}${product.display_price}"
        val adapter = NormalPaymentAdapter(this)
        adapter.addAll(payments)
        adapter.setOnItemClickListener { position, _ -> selected = position }
        binding.rvPaymentList.layoutManager = LinearLayoutManager(this)
        binding.rvPaymentList.adapter = adapter
        binding.btnPay.setOnClickListener(DialogClickListener(this, 9))
    }

    override fun launchPayPayment(pay: Pay) {
        // Each order step first hides the loading shown when Pay was pressed.
        AgeCalculator.hideLoading()
        PayClient.instance.pay(this, pay, this)
    }

    override fun generatePayFailure() {
        AgeCalculator.hideLoading()
    }

    override fun queryOrderResult(success: Boolean, orderNo: String?) {
        AgeCalculator.hideLoading()
        // A missing order number is shown as an empty string.
        PayResultDialog().showResultDialog(this, if (success) PayResultDialog.PAY_SUCCESS else PayResultDialog.PAY_FAIL, orderNo ?: "")
    }

    override fun onPaySuccess(resultCode: Int, orderId: String?, message: String?) {
        // The opener is restored before it is told, then the activity finishes. An opener that is
        // not a PayCallback is only restored.
        ProductPayHelper.instance.orderListener = opener
        (opener as? PayCallback)?.onPaySuccess(resultCode, orderId, message)
        finish()
    }

    override fun onPayFail(resultCode: Int, orderId: String?, message: String?) {
        // Failure and cancel only show a toast and keep the page open, so another method can be
        // tried.
        ToastHelper.getInstance().show("onPayFail:$message")
    }

    override fun onPayCancel(resultCode: Int, orderId: String?, message: String?) {
        ToastHelper.getInstance().show("onPayCancel:$message")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to both PayClient handlers, whatever the request code.
        PayClient.instance.handleResult(requestCode, data)
        PayClient.instance.handleOtherResult(requestCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores only if nothing else registered after this activity, so a newer listener is not
        // overwritten.
        if (ProductPayHelper.instance.orderListener === this) ProductPayHelper.instance.orderListener = opener
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, product: Product, payments: ArrayList<Payment>, type: Int, isEventShow: Boolean, source: String?) {
            context ?: return
            val gson = Gson()
            val intent = Intent(context, PaymentActivity::class.java).putExtra("product", gson.toJson(product))
                .putExtra("payments", gson.toJson(payments)).putExtra("type", type)
                .putExtra("isEventShow", isEventShow).putExtra("source", source)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Pay pays the product with the chosen payment method.
         */
        @JvmStatic
        fun onPaymentViewClick(activity: PaymentActivity, view: View) {
            // Nothing happens for other views or when no payment method arrived.
            if (view.id != R.id.btnPay || activity.payments.isEmpty()) return
            AgeCalculator.showLoading(activity)
            // Registered before pay so the order callbacks reach this activity.
            ProductPayHelper.instance.orderListener = activity
            ProductPayHelper.instance.pay(activity.source, activity.payments[activity.selected], activity.product)
        }
    }
}
