/*
 * Stand-in for the Helium SDK's entry point (no registry serves the SDK). start() puts the mediation core together
 * (AdManager, PartnerController, BidRequester, BidResultHandler, PlacementManager, ImpressionStore) with its one
 * partner proxy, fetches the config from the Helium host (HeliumGlobals.baseUrl), then starts the partners;
 * didInitialize reports the end of their setup. load and show hand an ad to the AdManager.
 */
package com.chartboost.heliumsdk

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.chartboost.heliumsdk.ad.HeliumAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.impl.AdManager
import com.chartboost.heliumsdk.impl.BidRequester
import com.chartboost.heliumsdk.impl.BidResultHandler
import com.chartboost.heliumsdk.impl.ConfigManager
import com.chartboost.heliumsdk.impl.ConfigRequest
import com.chartboost.heliumsdk.impl.ConfigRequestListener
import com.chartboost.heliumsdk.impl.ImpressionStore
import com.chartboost.heliumsdk.impl.PartnerController
import com.chartboost.heliumsdk.impl.PlacementManager
import com.chartboost.heliumsdk.impl.RequestExecutor
import com.chartboost.heliumsdk.impl.ServiceContext
import com.chartboost.heliumsdk.impl.SetupCompleteEvent
import com.chartboost.heliumsdk.impl.SetupTimeoutTask
import com.chartboost.heliumsdk.proxies.ChartboostProxy
import com.chartboost.heliumsdk.utils.LogController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer

object HeliumSdk {
    fun interface HeliumSdkListener {
        fun didInitialize(error: Error?)
    }

    private const val SETUP_TIMEOUT_MS = 10_000L
    private var context: Context? = null
    private var appId: String? = null
    private var listener: HeliumSdkListener? = null
    internal var adManager: AdManager? = null
    internal var requestExecutor: RequestExecutor? = null

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getAppId(): String? = appId

    /**
     * A fixed string here, while the real getVersion returns the SDK's own version.
     */
    @JvmStatic
    fun getVersion(): String = "1.0.0"

    /** 1 marks test ads, whose impressions are not reported; the stand-in serves none. */
    @JvmStatic
    fun getTestMode(): Int = 0

    /** A second start replaces the core of the first. [context] shows the full-screen ads. */
    @JvmStatic
    fun start(context: Context, appId: String, listener: HeliumSdkListener?) {
        val bus = EventBus.getDefault()
        adManager?.let {
            bus.unregister(it)
            bus.unregister(it.bidResultHandler)
        }
        if (!bus.isRegistered(this)) bus.register(this)
        this.context = context
        this.appId = appId
        this.listener = listener
        val preferences = context.getSharedPreferences("helium", Context.MODE_PRIVATE)
        val serviceContext = ServiceContext(context)
        val executor = RequestExecutor()
        val partners = PartnerController(serviceContext)
        val proxy = ChartboostProxy(context, partners.partnerProxyListener)
        partners.partnerProxies[proxy.partner.name] = proxy
        val placements = PlacementManager(preferences)
        requestExecutor = executor
        adManager = AdManager(
            BidResultHandler(partners, executor), partners, BidRequester(partners, serviceContext, executor, placements),
            executor, placements, ImpressionStore()
        )
        val configManager = ConfigManager(preferences) { Handler(Looper.getMainLooper()).post { startPartners(partners) } }
        executor.executor.execute(RequestExecutor.RequestRunnable(ConfigRequest(appId, ConfigRequestListener(configManager))))
    }

    private fun startPartners(partners: PartnerController) {
        partners.setupTimer = Timer(true).apply { schedule(SetupTimeoutTask(partners), SETUP_TIMEOUT_MS) }
        partners.started = true
        for (proxy in partners.partnerProxies.values) {
            proxy.initializationStatus = 1
            PartnerController.PartnerSetupTask(proxy, -1, false, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetupComplete(event: SetupCompleteEvent) {
        listener?.didInitialize(event.error?.let { Error(it.message) })
        listener = null
    }

    @JvmStatic
    fun load(ad: HeliumAd) {
        adManager?.loadAd(ad) ?: LogController.e("Helium SDK is not started")
    }

    @JvmStatic
    fun show(ad: HeliumAd) {
        adManager?.showAd(ad) ?: LogController.e("Helium SDK is not started")
    }

    // The SDK's own callbacks under obfuscated names, called by the app's merged-lambda classes. Nothing in the app
    // reaches them, so they do nothing.
    @JvmStatic fun a(listener: HeliumBannerAdListener, ad: HeliumAd) {}
    @JvmStatic fun e(ad: HeliumAd) {}
    @JvmStatic fun f(ad: HeliumAd) {}
}
