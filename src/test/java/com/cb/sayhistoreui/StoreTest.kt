/*
 * Tests the store screens against the backend: the VIP purchase page, the charge dialogs opened by
 * StoreServiceProvider, the payment method page, the web payment page and the store's start-up
 * work. The pay_mode preference picks the route a recharge takes: with 0, set before every test, a
 * recharge opens PaymentActivity, and with 4 it goes through BillingClient. BillingClient's answer
 * is set by answerWithPurchase and reset to no purchase after each test. Results are checked on
 * screen, in toasts and started intents, and on the server through order and account.
 */
package com.cb.sayhistoreui

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.cb.pay.WebviewPayActivity
import com.cb.router.provider.MainServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.store.IStoreCallback
import com.cb.sayhistoreui.adapter.NormalVipAdapter
import com.cb.sayhistoreui.pay.PaymentActivity
import com.cb.sayhistoreui.vip.VipChargeDialog
import com.cb.sayhistoreui.vip.VipPurchaseActivity
import com.google.gson.JsonObject
import com.library.common.base.BaseNewDialog
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.LifeEvent
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import payment.PaymentStore
import prefs.PreferencesHolder
import testing.AppHost
import vip.EventSubscriber

@RunWith(RobolectricTestRunner::class)
class StoreTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppHost.start()
        // Cleared so the waits for payment methods see a fresh load, not an earlier test's list.
        PaymentStore.payments = null
        payMode(0)
    }

    @After
    fun unpaid() = BillingClient.answerWithPurchase(false)

    private fun payMode(mode: Int) = PreferencesHolder.getInstance().store.put("pay_mode", mode)

    private fun vipPage(): VipPurchaseActivity {
        val page = Robolectric.buildActivity(VipPurchaseActivity::class.java).setup().get()
        // Waits until the products have arrived from the server, so every caller gets a filled
        // page.
        waitFor { page.adapter().itemCount > 0 }
        return page
    }

    private fun VipPurchaseActivity.adapter() = viewBinding!!.recyclerView.adapter as NormalVipAdapter

    /**
     * Null when nothing with this tag is added.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as BaseNewDialog?

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the main looper so the click's posted work, such as adding or removing a dialog,
        // is done.
        ShadowLooper.idleMainLooper()
    }

    private fun toast(): String {
        // Returns at once if any toast has been shown, so it reads the latest one.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /**
     * Server state of one order; the tests read status, 0 while unpaid and 1 once paid.
     */
    private fun order(no: String) = post("v1/payment/order/query", JsonObject().apply { addProperty("order_no", no) })["data"].asJsonObject

    /**
     * The signed-in user's account, read for diamonds and vip_days.
     */
    private fun account() = post("v1/user/account", JsonObject())["data"].asJsonObject

    @Test
    fun vipPageListsProductsSelectsPaysOpensOrdersAndAsksBeforeLeaving() {
        val page = vipPage()
        val adapter = page.adapter()
        // The server offers three products and three banner items; product 101, the first, is
        // selected at start.
        assertEquals(3, page.viewBinding!!.banner.realCount)
        assertEquals(3, adapter.itemCount)
        assertEquals(101, adapter.getSelectProduct()!!.id)
        page.viewBinding!!.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the second row moves the selection to 102.
        assertEquals(102, adapter.getSelectProduct()!!.id)

        // The payment methods load separately, and the recharge tap is made only once they are in.
        waitFor { page.payments() != null }
        page.viewBinding!!.tvRecharge.performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        // The chosen product goes to PaymentActivity as JSON in the product extra.
        assertTrue(started.getStringExtra("product")!!.contains("\"id\":102"))

        // The toolbar's right image opens the order list as a view intent on the backend's URL.
        page.toolBarRightImage.performClick()
        val orders = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, orders.action)
        assertTrue(orders.dataString!!.startsWith("${backend.url()}/v1/payment/orders?"))

        // The leave question needs the presenter's isShowAd; back then opens LeavePayDialog, and
        // the page finishes only after its leave button.
        waitFor { page.presenter!!.isShowAd }
        page.onBackPressed()
        ShadowLooper.idleMainLooper()
        val leave = page.dialog("LeavePayDialog")!!
        assertFalse(page.isFinishing)
        leave.requireView().click(R.id.btn_leave)
        assertTrue(page.isFinishing)
    }

    /**
     * payMentList is private and so is read by reflection; it is null until the payment methods
     * have loaded.
     */
    @Suppress("UNCHECKED_CAST")
    private fun VipPurchaseActivity.payments() = javaClass.getDeclaredField("payMentList").apply { isAccessible = true }.get(this) as List<Payment>?

    @Test
    fun billingPaymentEndsUnpaidAlsoAfterThePaymentPageWasUsedAndFailureDialogLeadsToOrderDetail() {
        val page = vipPage()
        waitFor { page.payments() != null }
        page.viewBinding!!.tvRecharge.performClick()
        // The payment page is built and destroyed without paying, before the billing route is
        // taken.
        Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(page).nextStartedActivity).setup().destroy()
        payMode(4)
        page.viewBinding!!.tvRecharge.performClick()
        // With no purchase answered, billing cancels, the cancel message is toasted and order
        // SO100001 stays at status 0.
        assertEquals("onPayCancel:user cancelled", toast())
        assertEquals(0, order("SO100001")["status"].asInt)

        // The failure dialog is opened directly: its title shows no_payment, the back button is
        // visible, and confirm opens the order detail page with the order number as the last query
        // parameter.
        PayResultDialog().showResultDialog(page, PayResultDialog.PAY_FAIL, "SO100001")
        ShadowLooper.idleMainLooper()
        val result = page.dialog("PayResultDialog")!!.requireView()
        assertEquals(app.getString(R.string.no_payment), result.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.btn_back).visibility)
        result.click(R.id.btn_confirm)
        val detail = shadowOf(app).nextStartedActivity.dataString!!
        assertTrue(detail.startsWith("${backend.url()}/v1/payment/order/detail?"))
        assertTrue(detail.endsWith("&order_no=SO100001"))
    }

    @Test
    fun completedPurchaseMarksOrderPaidCreditsUserAndShowsSuccess() {
        // With a purchase answered the billing route completes: the toast, the success dialog
        // without its back button, the order paid, 30 VIP days and 100 more diamonds.
        BillingClient.answerWithPurchase(true)
        payMode(4)
        // Read before buying so the credit is checked as a difference.
        val diamonds = account()["diamonds"].asInt
        val page = vipPage()
        waitFor { page.payments() != null }
        page.viewBinding!!.tvRecharge.performClick()
        assertEquals(app.getString(R.string.payment_now_tip), toast())
        waitFor { page.dialog("PayResultDialog") != null }
        val result = page.dialog("PayResultDialog")!!.requireView()
        assertEquals(app.getString(R.string.successfully), result.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(View.GONE, result.findViewById<View>(R.id.btn_back).visibility)
        assertEquals(1, order("SO100001")["status"].asInt)
        assertEquals(30, account()["vip_days"].asInt)
        assertEquals(diamonds + 100, account()["diamonds"].asInt)
    }

    /**
     * Records what a dialog asks of its caller: the ids of products sent to charge and how often
     * it closed.
     */
    private class Callback : IStoreCallback {
        val charged = mutableListOf<Int>()
        var closed = 0
        override fun goCharge(product: Product) {
            charged += product.id
        }

        override fun closeDialog() {
            closed++
        }
    }

    @Test
    fun vipPopupOpensThroughTheServiceRechargesClosesAndReportsCancelledPayment() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val callback = Callback()
        // 9 is the position passed through the service; the dialog is then found by its tag.
        StoreServiceProvider.showVipChargeDialog(host, 9, callback)
        val popup = host.dialog("VipChargeDialog") as VipChargeDialog
        val grid = popup.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The recharge tap waits for both the product list and the payment methods.
        waitFor { grid.adapter!!.itemCount == 3 && PaymentStore.payments != null }
        popup.requireView().click(R.id.tv_recharge)
        // With pay mode 0 the recharge hands the selected product, 101, to the callback and opens
        // PaymentActivity.
        assertEquals(listOf(101), callback.charged)
        assertEquals(PaymentActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        payMode(4)
        popup.requireView().click(R.id.tv_recharge)
        // With pay mode 4 the same tap goes to billing, which cancels; the server's check request
        // then lists vip_buy among its pay reports.
        assertEquals("onPayCancel:user cancelled", toast())
        waitFor { post("v1/report/pay", JsonObject().apply { addProperty("type", "check") })["data"].asJsonObject["reports"].asJsonArray.any { it.asString == "vip_buy" } }

        popup.requireView().click(R.id.close_btn)
        assertEquals(1, callback.closed)
        // Close tells the callback once and dismisses the popup.
        assertFalse(popup.isShowing)
    }

    @Test
    fun eachChargeDialogOpensThroughTheServiceWithItsProducts() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each entry pairs a dialog tag with the service call that shows it; PayInsufficientDialog
        // takes a code instead of a callback.
        val shown = listOf(
            "CoinChargeDialog" to { c: Callback -> StoreServiceProvider.showCoinChargeDialog(host, 9, c) },
            "FirstChargeDialog" to { c: Callback -> StoreServiceProvider.showFirstChargeVipDialog(host, 9, c) },
            "NewUserGiftDialog" to { c: Callback -> StoreServiceProvider.showNewUserDialog(host, 9, c) },
            "PayInsufficientDialog" to { _: Callback -> StoreServiceProvider.showPayInsufficientDialog(host, "8205") },
        )
        for ((tag, show) in shown) {
            val callback = Callback()
            show(callback)
            val dialog = host.dialog(tag)!!
            val list = dialog.requireView().findViewById<RecyclerView>(R.id.coinRecycler)
            waitFor { list.adapter!!.itemCount > 0 && PaymentStore.payments != null }
            // Tapping the first product opens PaymentActivity, since pay mode 0 is in force.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals(PaymentActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
            dialog.requireView().click(R.id.iv_close)
            assertFalse(tag, dialog.isShowing)
            // Only dialogs given a callback are expected to report the close.
            if (tag != "PayInsufficientDialog") assertEquals(tag, 1, callback.closed)
        }
        // These two show one product and a buy button: the VIP one charges 102, the coin one 202.
        for ((tag, show) in listOf(
            "CoinWillingnessDialog" to { c: Callback -> StoreServiceProvider.showDiamondWillingDialog(host, 9, c) },
            "VipWillingnessDialog" to { c: Callback -> StoreServiceProvider.showVipWillingDialog(host, 9, c) })) {
            val callback = Callback()
            show(callback)
            val dialog = host.dialog(tag)!!
            waitFor { dialog.requireView().findViewById<TextView>(R.id.product_tv).text.isNotEmpty() && PaymentStore.payments != null }
            dialog.requireView().click(R.id.buy_btn)
            assertEquals(tag, listOf(if (tag == "VipWillingnessDialog") 102 else 202), callback.charged)
            assertEquals(PaymentActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
            dialog.requireView().click(R.id.close_btn)
            assertEquals(1, callback.closed)
        }
        val callback = Callback()
        // Opened with openAudio false; the dialog lists two product cards.
        StoreServiceProvider.showInsufficientBalanceDialog(host, false, callback)
        val insufficient = host.dialog("InsufficientBalanceDialog")!!
        val cards = insufficient.requireView().findViewById<RecyclerView>(R.id.rvProductList)
        waitFor { cards.adapter!!.itemCount == 2 }
        insufficient.requireView().click(R.id.ivClose)
        assertEquals(1, callback.closed)
        assertFalse(insufficient.isShowing)
    }

    @Test
    fun aPurchaseOnThePaymentPageReachesTheChargeDialogThatOpenedIt() {
        BillingClient.answerWithPurchase(true)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        StoreServiceProvider.showCoinChargeDialog(host, 9, Callback())
        val dialog = host.dialog("CoinChargeDialog")!!
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.coinRecycler)
        waitFor { list.adapter!!.itemCount > 0 && PaymentStore.payments != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Built from the intent the dialog started; paying there closes that dialog, finishes the
        // page and marks the order paid.
        val picker = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        picker.binding.btnPay.performClick()
        waitFor { !dialog.isShowing }
        assertTrue(picker.isFinishing)
        waitFor { order("SO100001")["status"].asInt == 1 }
    }

    @Test
    fun paymentActivityPaysWithTheChosenMethodOnTheWebPaymentPage() {
        // Two methods; choosing the second, pay_method 2, sends the payment to the web payment
        // page.
        val payments = arrayListOf(Payment().apply { id = 1; name = "Google Play"; pay_method = 1 },
            Payment().apply { id = 2; name = "Card (web page)"; pay_method = 2 })
        // start only starts an intent on app; the activity is built from that intent below.
        PaymentActivity.start(app, Product().apply { id = 201; name = "100 coins" }, payments, 1, false, "test")
        val intent = shadowOf(app).nextStartedActivity
        val picker = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val list = picker.binding.rvPaymentList
        // Exact width and at most screen height, so the list lays out both rows and their holders
        // exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.binding.btnPay.performClick()
        var started: Intent? = null
        // The web page starts some time after the tap, so the started intent is polled until it
        // appears.
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        val web = started!!
        assertEquals(WebviewPayActivity::class.java.name, web.component!!.className)
        val url = web.getStringExtra(WebviewPayActivity.EXTRA_URL)!!
        // The URL is the backend's transaction page for the new order.
        assertEquals("${backend.url()}/h5/payment/transaction?order_no=SO100001", url)

        val page = Robolectric.buildActivity(WebviewPayActivity::class.java, web).setup().get()
        // The page loads that URL into its WebView at once.
        assertEquals(url, shadowOf(page.webView).lastLoadedUrl)
        // Progress from the chrome client goes to the progress bar; at 100 the bar is hidden.
        shadowOf(page.webView).webChromeClient!!.onProgressChanged(page.webView, 40)
        val progress = page.findViewById<android.widget.ProgressBar>(R.id.pay_progress)
        assertEquals(40, progress.progress)
        page.webViewClientLoaded()
        assertEquals(View.GONE, progress.visibility)
        // The transaction page is fetched over HTTP to check that it names the order and the
        // product.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(html.contains("Order SO100001") && html.contains("100 coins"))
    }

    @Test
    fun theWebPaymentPagesResultReachesTheCallbacksAndOutsidePayAppsOpenOutside() {
        val results = mutableListOf<String>()
        val callback = object : app.pay.web.PayCallback {
            override fun onPaySuccess(resultCode: Int, orderId: String?, message: String?) { results += "paid $orderId" }
            override fun onPayFail(resultCode: Int, orderId: String?, message: String?) { results += "failed $orderId" }
            override fun onPayCancel(resultCode: Int, orderId: String?, message: String?) { results += "cancelled $orderId" }
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Paying with method 2 for order SO7 opens WebviewPayActivity on the given URL; the
        // callback gets the result later.
        com.cb.pay.PayClient.instance.pay(host, com.cb.pay.Pay(2, "SO7", "201", "${backend.url()}/h5/payment/transaction?order_no=SO7"), callback)
        val page = Robolectric.buildActivity(WebviewPayActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The page exposes its bridge to scripts under the name android.
        val bridge = shadowOf(page.webView).getJavascriptInterface("android") as app.pay.web.WebviewPayJsBridge
        val client = shadowOf(page.webView).webViewClient

        // Once a scheme is registered from a JSON array, links with it are taken out of the
        // WebView and started as an intent, while https links stay in it.
        bridge.registerExternalPayAppScheme("[\"paytm\"]")
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://pay.example/next"))
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "paytm://pay?order=SO7"))
        ShadowLooper.idleMainLooper()
        assertEquals("paytm://pay?order=SO7", shadowOf(page).nextStartedActivity.dataString)
        // checkActivities(true) makes starting an activity fail unless one resolves, so the same
        // link now ends in the no-app toast.
        shadowOf(app).checkActivities(true)
        client.shouldOverrideUrlLoading(page.webView, "paytm://pay?order=SO7")
        ShadowLooper.idleMainLooper()
        assertEquals("No related app found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // status 1 in the result JSON reports success for SO7 to the callback and finishes the
        // page.
        bridge.onPayResult("{\"status\": 1, \"order_no\": \"SO7\"}")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("paid SO7"), results)
        assertTrue(page.isFinishing)

        // A page started without pay data still closes when its script calls closeView.
        val other = Robolectric.buildActivity(WebviewPayActivity::class.java).setup().get()
        (shadowOf(other.webView).getJavascriptInterface("android") as app.pay.web.PayJsBridge).closeView()
        ShadowLooper.idleMainLooper()
        assertTrue(other.isFinishing)
    }

    /**
     * Progress 100 is the loaded state that hides the progress bar.
     */
    private fun WebviewPayActivity.webViewClientLoaded() = shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)

    @Test
    fun storeInitializerRegistersItsSubscriberAndRunsItsTaskOnTheMainScreensStart() {
        val timers = mutableListOf<Disposable>()
        // Every ObservableInterval subscription is collected so the test can count running timers;
        // the observer itself passes through unchanged.
        RxJavaPlugins.setOnObservableSubscribe { source, observer -> observer.also { if (source is ObservableInterval) timers += it as Disposable } }
        try {
            // The main screen's ON_CREATE runs the store's start-up: EventSubscriber is registered
            // on EventBus and the payment methods are loaded.
            MainServiceProvider.dispatch(LifeEvent.ON_CREATE)
            assertTrue(EventBus.getDefault().isRegistered(EventSubscriber))
            waitFor { PaymentStore.payments != null }
            assertEquals(listOf(1, 2), PaymentStore.payments!!.map { it.id })

            // The main screen starts again: its timer takes the place of the running one.
            val started = timers.size
            MainServiceProvider.dispatch(LifeEvent.ON_CREATE)
            // The count of undisposed timers is unchanged, so the earlier timer was disposed of
            // when the new one started.
            assertEquals(started, timers.count { !it.isDisposed })
        } finally {
            // Reset in finally so the hook cannot reach other tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun failedProductsRequestLeavesAnEmptyPageWithTheErrorAndNoCrash() {
        // With the products request failing, the page shows the net_error toast and an empty list,
        // and a recharge tap starts nothing.
        backend.stop()
        val page = Robolectric.buildActivity(VipPurchaseActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.net_error), toast())
        assertEquals(0, page.adapter().itemCount)
        page.viewBinding!!.tvRecharge.performClick()
        assertNotNull(page.viewBinding)
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }
}
