/*
 * Shows the VIP store page. It has a fixed banner of three perks, a three-column grid of products
 * loaded by the presenter, and a button that hands the selected product and the loaded payment
 * methods to the pay flow. initData asks the presenter for products and payment methods, and
 * onVipProductList and onPaymentList fill the adapter and payMentList. Payment results return
 * through the PayCallback methods, which start an order query whose outcome reaches
 * queryOrderResult. Leaving goes through a confirm dialog and possibly one interstitial ad, and
 * finish then drops this activity as order listener.
 */
package com.cb.sayhistoreui.vip

import ads.AdCallbackAdapter
import ads.AdInfo
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.SayHistoryApplication
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.advert.AdvertFactory
import com.cb.base.BaseActivity
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.report.AnalyticsTracker
import com.cb.sayhistoreui.LeavePayDialog
import com.cb.sayhistoreui.PayResultDialog
import com.cb.sayhistoreui.R
import com.cb.sayhistoreui.adapter.BannerItemAdapter
import com.cb.sayhistoreui.adapter.NormalVipAdapter
import com.cb.sayhistoreui.databinding.ActivityVipPurchageBinding
import com.cb.sayhistoreui.pay.PaymentActivity
import com.cb.store.ProductPayHelper
import com.cb.store.VipPresenter
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipBannerDataBean
import com.net.httpworker.entity.getPayEventValue
import vip.VipView
import dialog.CloseDialogListener
import analytics.AnalyticsLogger
import helper.EventParams as EventBuilder
import app.pay.web.PayCallback
import toast.ToastHelper
import app.url.getOrdersUrl
import util.AgeCalculator as ToolUtils
import web.WebLauncher

@Route(path = "/store/vip/activity")
class VipPurchaseActivity : BaseActivity<VipPresenter, VipView>(), PayCallback, ProductPayHelper.OrderListener, VipView {
    /**
     * Null until initViewBinding binds a root view, and reset to null when that call gets none, so
     * every use goes through safe calls.
     */
    var viewBinding: ActivityVipPurchageBinding? = null
    private var mAdapter: NormalVipAdapter? = null
    /**
     * Stays null until onPaymentList receives a non-empty list; an empty or null list leaves any
     * earlier value in place, and the recharge click does nothing while this is null or empty.
     */
    private var payMentList: ArrayList<Payment>? = null

    /**
     * Filled by the generated injector from the intent extra "source" when extras exist, then
     * passed unchanged to the payment flow.
     */
    @JvmField
    var source: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_vip_purchage

    /**
     * Builds a new list of three entries on each read. The first two carry tag 2 and the last
     * carries tag 1, and every field is a resource id rather than loaded content.
     */
    private val bannerVipPopData: List<VipBannerDataBean>
        get() {
            val dataBeans: MutableList<VipBannerDataBean> = ArrayList()
            dataBeans.add(
                VipBannerDataBean(
                    imageRes = R.drawable.img_vip_message,
                    imageResBg = R.drawable.shape_vip_free_msg,
                    title = R.string.str_vip_free_msg_title,
                    tag = 2,
                    subTitle = R.string.str_vip_free_msg
                )
            )

            dataBeans.add(
                VipBannerDataBean(
                    imageRes = R.drawable.img_vip_match,
                    imageResBg = R.drawable.shape_vip_match,
                    title = R.string.str_vip_match_title,
                    tag = 2,
                    subTitle = R.string.str_vip_match
                )
            )

            dataBeans.add(
                VipBannerDataBean(
                    imageRes = R.drawable.img_vip_logo,
                    imageResBg = R.drawable.shape_vip_logo,
                    title = R.string.str_vip_vip_logo_title,
                    tag = 1,
                    subTitle = R.string.str_vip_vip_logo
                )
            )
            return dataBeans
        }

    override fun createPresenter(): VipPresenter? {
        return initPresenter(VipPresenter::class.java)
    }

    override fun initViewBinding(rootView: View?) {
        super.initViewBinding(rootView)
        if (rootView != null) {
            viewBinding = ActivityVipPurchageBinding.bind(rootView)
        } else {
            viewBinding = null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injects the @Autowired fields such as source
        val service = ARouter.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?
        service?.autowire(this)
        // Logged before mAdapter is created, so this event never carries item_name or
        // item_money_amount.
        trackPayEvent("page_store")
        val builder = EventBuilder(0)
        builder.put("event", "vip_detail_show")
        AnalyticsLogger.log(builder)
        // Pads the toolbar below the status bar; setImmersionStatusBar does the same with a
        // transparent status bar.
        ImmersionBar.with(this).titleBar(toolbar).init()
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.translate))
        toolBarBackImage.setImageResource(R.drawable.btn_navbar_back)
        toolBarRightImage.setImageResource(R.drawable.icon_order_record)
        toolBarTitle.text = getString(R.string.become_vip)

        val bannerItemAdapter = BannerItemAdapter(this.bannerVipPopData, this)
        viewBinding?.banner?.setAdapter(bannerItemAdapter)
        // Ties the banner to this activity's lifecycle and the circle indicator, starting on the
        // first of the three entries.
        viewBinding?.banner?.addBannerLifecycleObserver(this)?.setIndicator(
            viewBinding?.circleIndicater,
            false
        )?.setCurrentItem(0)

        // The grid starts empty and fills when onVipProductList adds the presenter's products.
        mAdapter = NormalVipAdapter(this)
        viewBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 3)
        viewBinding?.recyclerView?.setAdapter(mAdapter)
        toolBarBackImage.setOnClickListener { onBackPressed() }
        toolBarRightImage.setOnClickListener {
            WebLauncher.instance.open(getOrdersUrl(), false)
        }
        // Both guards return silently, so the button does nothing until payment methods have
        // arrived and a product is selected; the selected product is read again after the checks.
        viewBinding?.tvRecharge?.setOnClickListener {
            if (payMentList.isNullOrEmpty()) return@setOnClickListener
            if (mAdapter?.getSelectProduct() == null) return@setOnClickListener
            trackPayEvent("page_store_continue")
            val defaultPd: Product = mAdapter?.getSelectProduct()!!
            val productName = defaultPd.name

            val clickBuilder = EventBuilder(0)
            clickBuilder.put("event", "vip_detail_active_click")
            clickBuilder.put("productPackage", productName)
            AnalyticsLogger.log(clickBuilder)
            goToPaymentActivity(
                mAdapter?.getSelectProduct()!!,
                payMentList!!,
                source
            )
        }
    }

    /**
     * The loading shown here is hidden by onVipProductList, not by the payment list reply;
     * registering the order listener lets ProductPayHelper report back until finish clears it.
     */
    override fun initData() {
        ToolUtils.showLoading(this)
        presenter?.getVipProductListForStore()
        presenter?.getPayment()
        ProductPayHelper.getInstance().orderListener = this
    }

    /**
     * Either pays at once with paymentList[0], which the click handler only reaches with a
     * non-empty list, or opens PaymentActivity with the whole list and the given source.
     */
    private fun goToPaymentActivity(
        defaultPd: Product,
        paymentList: ArrayList<Payment>,
        source: String?
    ) {
        // Pay type 4 starts the payment directly with the first payment method
        if (SayHistoryApplication.getInstance().payType == 4) {
            ProductPayHelper.getInstance().pay(source, paymentList[0], defaultPd)
        } else {
            PaymentActivity.start(this, defaultPd, paymentList, 1, true, source)
        }
    }

    /**
     * super is not called, so back never closes the page by itself; only the dialog's close
     * callback leads to a finish, either at once or through showAd.
     */
    override fun onBackPressed() {
        trackPayEvent("page_store_close")
        LeavePayDialog().showLeaveDia(this, object : CloseDialogListener {
            override fun onCloseDialog() {
                // With no presenter the page closes without an ad; otherwise isShowAd decides
                // between the ad and an immediate close.
                if (presenter == null)
                    finishAfterTransition()
                presenter?.let {
                    if (it.isShowAd) {
                        showAd()
                    } else {
                        finishAfterTransition()
                    }
                }
            }
        })
    }

    /**
     * Clears isShowAd first so a later close skips the ad. ad_call is sent whether or not the ad
     * is ready, with ad_if_ready recording which, and a not-ready ad finishes the page at once.
     */
    private fun showAd() {
        presenter?.isShowAd = false
        val placement = "close_store_page"
        val placementId = AdvertFactory.getAdvert().getPlacementId(1)
        val ready = AdvertFactory.getAdvert().isReady(placementId)
        val dataMap: MutableMap<String, Any?> = LinkedHashMap()
        // A null placement id is logged as an empty string but still passed to isReady and show.
        dataMap["placement_id"] = placementId ?: ""
        dataMap["adFormat"] = "Interstitial"
        dataMap["placement"] = placement
        dataMap["ad_if_ready"] = ready
        AnalyticsTracker.track("ad_call", dataMap)
        if (ready) {
            AdvertFactory.getAdvert()
                .show(placementId, this, object : AdCallbackAdapter() {
                    override fun onAdShow(info: AdInfo?) {
                        val dataMap: MutableMap<String, Any?> = LinkedHashMap()
                        dataMap["placement_id"] = info!!.placementId ?: ""
                        dataMap["adFormat"] = info.adFormat ?: ""
                        dataMap["placement"] = placement
                        AnalyticsTracker.track("ad_show", dataMap)
                    }

                    override fun onAdRevenue(info: AdInfo?) {
                        val dataMap: MutableMap<String, Any?> = LinkedHashMap()
                        dataMap["countryCode"] = info!!.countryCode ?: ""
                        dataMap["revenue"] = info.revenue
                        dataMap["currency"] = info.currency ?: ""
                        dataMap["networkName"] = info.networkName ?: ""
                        dataMap["adUnitild"] = info.adUnitId ?: ""
                        dataMap["adFormat"] = info.adFormat ?: ""
                        dataMap["placement"] = placement
                        AnalyticsTracker.track("ad_revenue", dataMap)
                        // When an ad is ready, this callback is the only place that closes the
                        // page; `onAdShow` and `onAdComplete` only log.
                        finish()
                    }

                    override fun onAdComplete(info: AdInfo?) {
                        val dataMap: MutableMap<String, Any?> = LinkedHashMap()
                        dataMap["placement_id"] = info!!.placementId ?: ""
                        dataMap["adFormat"] = info.adFormat ?: ""
                        dataMap["placement"] = placement
                        AnalyticsTracker.track("ad_complete", dataMap)
                    }
                })
        } else {
            finish()
        }
    }

    // 要埋入的后台参数
    // page_store — 进入支付页面时行为
    // page_store_close — 点击 X按钮时行为
    // page_store_continue — 点击 CONTINUE 按钮时行为
    // order_source — 订单来源
    // pop_type — 弹窗类型 、 VIP
    // item_money_amount — 弹窗开通套餐的金币数
    // item_name — 选择VIP套餐的名字
    private fun trackPayEvent(event: String) {
        val params = getPayEventValue()
        params.order_source = "store"
        params.pop_type = "VIP"
        // With no selected product the item fields keep whatever getPayEventValue set.
        val productItem = mAdapter?.getSelectProduct()
        productItem?.let {
            params.item_name = productItem.name
            params.item_money_amount = productItem.goo_price
        }
        val dataMap = params.toMap()
        AnalyticsTracker.track(event, dataMap)
    }

    /**
     * Every close path, including the ad callbacks and finishAfterTransition, comes through here
     * to log the exit and detach the order listener.
     */
    override fun finish() {
        val event = EventBuilder(0)
        event.put("event", "vip_detail_exit_click")
        AnalyticsLogger.log(event)
        ProductPayHelper.getInstance().orderListener = null
        super.finish()
    }

    /**
     * Hides the loading that initData showed, even when the list is null or empty.
     */
    override fun onVipProductList(listBean: List<Product?>?) {
        mAdapter?.addAll(listBean)
        ToolUtils.hideLoading()
    }

    /**
     * Reports the stay duration from pageExistTime after super.onDestroy has run.
     */
    public override fun onDestroy() {
        super.onDestroy()
        presenter?.reportCallLocation()

        run {
            val dataMap: MutableMap<String, Any?> = LinkedHashMap()
            dataMap["stay_duration"] = pageExistTime
            AnalyticsTracker.track("left_vip_store_page", dataMap)
        }
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.toolbar)).transparentStatusBar().init()
    }

    override fun generatePayFailure() {
        ToolUtils.hideLoading()
    }

    override fun launchPayPayment(pay: Pay) {
        ToolUtils.hideLoading()
        PayClient.getInstance().pay(this, pay, this)
    }

    /**
     * Ends the loading that onPaySuccess started, and shows success or failure for the queried
     * order number.
     */
    override fun queryOrderResult(success: Boolean, orderNo: String?) {
        ToolUtils.hideLoading()
        PayResultDialog().showResultDialog(this, if (success) PayResultDialog.PAY_SUCCESS else PayResultDialog.PAY_FAIL, orderNo!!)
    }

    /**
     * Every result goes to both PayClient handlers with the same request code and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayClient.getInstance().handleResult(requestCode, data)
        PayClient.getInstance().handleOtherResult(requestCode, data)
    }

    /**
     * Turns a client-side success into a server check: loading is shown again until
     * queryOrderResult hides it, and the 1 passed to queryOrder is given as it stands.
     */
    override fun onPaySuccess(payMethod: Int, outTradeNo: String?, msg: String?) {
        ToolUtils.hideLoading()
        ToolUtils.showToast(R.string.payment_now_tip)
        ToolUtils.showLoading(this)
        ProductPayHelper.getInstance()
            .queryOrder(payMethod, 1, outTradeNo!!, msg!!)
    }

    /**
     * Failure and cancel only hide loading and toast the raw message after the callback name; no
     * order query follows.
     */
    override fun onPayFail(payMethod: Int, outTradeNo: String?, error: String?) {
        ToolUtils.hideLoading()
        ToastHelper.get().show("onPayFail:$error")
    }

    override fun onPayCancel(payMethod: Int, outTradeNo: String?, msg: String?) {
        ToolUtils.hideLoading()
        ToastHelper.get().show("onPayCancel:$msg")
    }

    /**
     * ArrayList copies the received list, so payMentList holds its own list of the same items.
     */
    override fun onPaymentList(listBean: List<Payment>?) {
        if (!listBean.isNullOrEmpty()) {
            payMentList = ArrayList(listBean)
        }
    }

    companion object {
        /**
         * Static entry for callers holding only the activity and the clicked view; it leads to the
         * same leave dialog as the back key.
         */
        @JvmStatic
        fun onBackClick(activity: VipPurchaseActivity, view: View) {
            activity.onBackPressed()
        }
    }
}
