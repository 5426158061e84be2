package com.chartboost.heliumsdk.impl

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAd
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd
import com.chartboost.heliumsdk.ad.HeliumRewardedAd
import com.chartboost.heliumsdk.domain.Ad
import com.chartboost.heliumsdk.domain.AdIdentifier
import com.chartboost.heliumsdk.domain.Bid
import com.chartboost.heliumsdk.utils.LogController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The [AdManager] class is called to manage the loading and showing of ads via partners.
 */
internal class AdManager(
    public val bidResultHandler: BidResultHandler,
    public val partnerController: PartnerController,
    public val bidRequester: BidRequester,
    public val requestExecutor: RequestExecutor,
    public val placementManager: PlacementManager,
    adStore: ImpressionStore
) {

    public var interstitialShowCount: Int = INITIAL_VALUE
    public var rewardedShowCount: Int = INITIAL_VALUE
    public var bannerShowCount: Int = INITIAL_VALUE

    public val adStore: ImpressionStore = adStore
    /**
     * Loads, shows and removals run on two worker threads. Tasks start in the order submitted but
     * two can run at once, so one call may finish before an earlier one.
     */
    public val executor: Executor = Executors.newFixedThreadPool(2)
    /**
     * Listener callbacks are posted through this handler so they reach the app on the main thread,
     * whichever thread raised the event.
     */
    public val mainHandler: Handler = Handler(Looper.getMainLooper())

    // region Companion
    /**
     * Constants and static helpers used by [AdManager].
     */
    public companion object {
        /**
         * The default value used by [AdManager] when initializing variables.
         */
        public const val INITIAL_VALUE: Int = 0

        /**
         * Posts a single rewarded callback request to the queue.
         *
         * @param handler The [Handler] used to schedule retries.
         * @param requestExecutor The [RequestExecutor] that will run the request.
         * @param url The URL to make the rewarded callback request on.
         * @param method The HTTP method (GET or POST) that dictates how this URL will be called.
         * @param body A JSON object to be sent with a POST method, null otherwise.
         * @param retries The number of times this callback will be retried if a failure occurs.
         */
        @JvmStatic
        public fun sendRewardedCallback(
            handler: Handler,
            requestExecutor: RequestExecutor,
            url: String,
            method: String,
            body: JSONObject?,
            retries: Int
        ) {
            // The first attempt's listener gets the full retry count. Retries are scheduled on the
            // handler and then sent through requestExecutor.
            val retry = RewardedCallbackRetry(retries, handler, requestExecutor, url, method, body)
            val request = RewardedCallbackRequest(retry, url, method, body)
            requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))
        }
    }
    // endregion

    init {
        // Property initialisers and init blocks run in declaration order, so the fields above are
        // set before registration. From this point, events can be delivered to this object.
        EventBus.getDefault().register(this)
    }

    protected fun finalize() {
        // Ensures that this class unregisters from its events
        EventBus.getDefault().unregister(this)
    }

    private fun removeAd(heliumAd: HeliumAd) {
        val adIdentifier = AdIdentifier(heliumAd.adType, heliumAd.placementName)
        adStore.remove(adIdentifier)
    }

    private fun handleLoadAd(heliumAd: HeliumAd) {

        val adIdentifier = AdIdentifier(heliumAd.adType, heliumAd.placementName)

        // An existing entry for the same type and placement is reused. Its HeliumAd is replaced
        // with the caller's object, so later callbacks reach that object's listeners. With no
        // existing entry, a fresh Ad is created.
        val ad = adStore.ads[adIdentifier]?.also { it.heliumAd = heliumAd } ?: Ad(heliumAd)

        // Creating new info internally associated with this Ad object
        if (HeliumConfig.bidderInfoEnabled) {
            // The session id is created on the first load that runs with bidder info enabled. It
            // is kept in HeliumGlobals and reused by later loads.
            synchronized(HeliumGlobals) {
                if (HeliumGlobals.sessionId == null) {
                    HeliumGlobals.sessionId = UUID.randomUUID().toString()
                }
            }
            // The load id is the session id with the current time in milliseconds appended as
            // decimal digits.
            ad.loadId = HeliumGlobals.sessionId + System.currentTimeMillis().toString()
            // The state name sent here is read before the state switch below changes it, so it
            // reflects any earlier load of this placement.
            val request = BidderInfoRequest(
                adIdentifier.placementName, adIdentifier.getPlacementType(), ad.loadId, ad.stateName(),
                BidderInfoCallback(this)
            )
            requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))
        }

        // The state is read from the stored entry and set under the store's lock, so of two loads
        // of one placement that run at once only one starts an auction.
        synchronized(adStore) {
            when ((adStore.ads[adIdentifier] ?: ad).state) {
                // States 1, 2, 3 and 5 count as busy. In this class, 1 is set when a load starts, 2
                // after a successful auction, 3 after the partner load, and 5 after a successful show.
                // States 0, 4 and 6 fall through to the else branch and start a new load.
                1, 2, 3, 5 -> {
                    // The placement is already loading or loaded
                    when (heliumAd.adType) {
                        0 -> {
                            mainHandler.post { failInterstitialAlreadyLoading(heliumAd) }
                        }

                        1 -> {
                            mainHandler.post { failRewardedAlreadyLoading(heliumAd) }
                        }

                        2 -> {
                            val bannerAd = heliumAd as HeliumBannerAd
                            if (bannerAd.shouldSuppressListeners) {
                                // During auto refresh the banner's listeners are suppressed, so a
                                // rejected load is only logged.
                                LogController.w("Banner Load Failed, placement is already loading during auto refresh")
                            } else {
                                bannerAd.heliumBannerAdListener?.let {
                                    mainHandler.post { failBannerLoadAlreadyLoading(it, heliumAd) }
                                } ?: run {
                                    LogController.e("The Helium SDK Banner is detached on load error")
                                }
                            }
                        }
                    }
                    return
                }
                else -> {
                    // The entry is marked as loading and stored before any bid request goes out, so a
                    // later loadAd for the same type and placement takes the busy branch above.
                    ad.state = 1
                    adStore.ads[ad.adIdentifier] = ad
                }
            }
        }

        // Request bids for this placement
        val auctionId = ad.loadId
        val placementType = ad.adIdentifier.adType
        // The number of shows this manager has recorded for the ad type is sent with the bid
        // request. An unknown type sends 0.
        val requestCount = when (placementType) {
            0 -> interstitialShowCount
            1 -> rewardedShowCount
            2 -> bannerShowCount
            else -> 0
        }
        val isBanner = (placementType == 2)
        // Bidding is deferred until the partner controller runs this block for this identifier.
        partnerController.updateBidderInfo(adIdentifier) {
            // Banners skip the proxy auction and pass their size. Other types pass a null size.
            if (isBanner) {
                val bannerAd = heliumAd as HeliumBannerAd
                bidRequester.fetchBids(bannerAd.keywords,
                    adIdentifier,
                    auctionId,
                    bannerAd.size,
                    requestCount)
            }
            else {
                // Other types request bids from this callback once the proxy auction has finished.
                val listener = object : PlacementManager.ProxyAuctionListener {
                    override fun onProxyAuctionFinished() {
                        bidRequester.fetchBids(heliumAd.keywords, adIdentifier, auctionId, null, requestCount)
                    }
                }
                // Collect the proxy bids that belong to this placement
                val proxyBids = ArrayList<Bid>()
                for (bid in placementManager.proxyBids) {
                    if (bid.adIdentifier == adIdentifier) {
                        proxyBids.add(bid)
                    }
                }
                // With no proxy bids for this placement, the bid request goes out immediately.
                // Otherwise it goes out from onProxyAuctionFinished.
                if (proxyBids.isEmpty()) {
                    bidRequester.fetchBids(heliumAd.keywords, adIdentifier, auctionId, null, requestCount)
                } else {
                    // The auction is registered in pendingAuctions before any runnable is queued.
                    // The auction runnable is queued after all bid runnables on the same executor.
                    val auction = PlacementManager.ProxyAuction(adIdentifier, proxyBids, listener)
                    placementManager.pendingAuctions[adIdentifier] = auction
                    for (bid in proxyBids) {
                        placementManager.executor.execute(ProxyBidRunnable(placementManager, bid))
                    }
                    placementManager.executor.execute(ProxyAuctionRunnable(placementManager, auction))
                }
            }
        }
    }

    private fun handleShowAd(heliumAd: HeliumAd) {
        val adIdentifier = AdIdentifier(heliumAd.adType, heliumAd.placementName)

        val ad = adStore.ads[adIdentifier]
        if (ad != null) {
            // Attempt to show active bid for given placement; callbacks from the ad partner handle ad logic
            // after attempting to show
            if (ad.state != 3 && ad.state != 2) {
                // Send show failed error callback if the ad is not ready to show
                when (heliumAd.adType) {
                    0 -> {
                        mainHandler.post { failInterstitialShowState(heliumAd, ad) }
                    }
                    1 -> {
                        mainHandler.post { failRewardedShowState(heliumAd, ad) }
                    }
                    2 -> {
                        // A banner entry in state 0 fails here with no callback and no log.
                        if (ad.state != 0) {
                            val bannerAd = heliumAd as HeliumBannerAd
                            if (bannerAd.shouldSuppressListeners) {
                                LogController.i("${heliumAd.placementName} Banner show failed")
                            } else {
                                bannerAd.heliumBannerAdListener?.let {
                                    mainHandler.post { failBannerShowState(it, heliumAd, ad) }
                                } ?: run {
                                    LogController.e("The Helium SDK Banner is detached on show failed.")
                                }
                            }
                        }
                    }
                }
            } else {
                // Update ad state to indicate that we're attempting to show
                adStore.setState(adIdentifier, 4)

                val activeBid = ad.bids.activeBid
                val partnerProxy = partnerController.partnerProxies[activeBid.partnerName]
                // Lookup failures are reported through the same listener call as a partner's own
                // show result. Code 11 means no proxy, 13 means the partner does not support the
                // ad type, and 7 means the partner is not ready.
                if (partnerProxy == null) {
                    partnerController.partnerProxyListener.onPartnerProxyShowedAd(
                        activeBid.adIdentifier,
                        HeliumAdError("PartnerController failure, partner proxy is null", 11)
                    )
                } else if (!partnerProxy.validAdTypes.contains(activeBid.adIdentifier.adType)) {
                    partnerController.partnerProxyListener.onPartnerProxyShowedAd(
                        activeBid.adIdentifier,
                        HeliumAdError("PartnerController failure, wrong ad type", 13)
                    )
                } else if (!partnerProxy.isReady()) {
                    partnerController.partnerProxyListener.onPartnerProxyShowedAd(
                        activeBid.adIdentifier,
                        HeliumAdError("PartnerController failure, partner proxy is not ready", 7)
                    )
                } else {
                    partnerProxy.show(activeBid)
                }
            }
        } else {
            // Send show failed error callback if ad does not exist in memory
            when (heliumAd.adType) {
                0 -> {
                    mainHandler.post { failInterstitialShowLostAd(heliumAd) }
                }
                1 -> {
                    mainHandler.post { failRewardedShowLostAd(heliumAd) }
                }
                2 -> {
                    val bannerAd = heliumAd as HeliumBannerAd
                    if (bannerAd.shouldSuppressListeners) {
                        LogController.w("${heliumAd.placementName} Banner show lost reference to ad.")
                    } else {
                        bannerAd.heliumBannerAdListener?.let {
                            mainHandler.post { failBannerShowLostAd(it, heliumAd) }
                        } ?: run {
                            LogController.e("The Helium SDK Banner is detached on show failed.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the stored state of an ad.
     *
     * @param heliumAd The ad object to be finalized.
     */
    public fun finalizeAd(heliumAd: HeliumAd?) {
        if (heliumAd == null) {
            LogController.i("Can't finalize ad. HeliumAd is null")
            return
        }

        // Removal runs on the worker pool, so the entry may still be in the store when this
        // returns.
        executor.execute { runRemoveAd(this, heliumAd) }
    }

    /**
     * Attempts to load an ad into memory.
     *
     * @param heliumAd The ad object to be loaded.
     */
    public fun loadAd(heliumAd: HeliumAd?) {
        if (heliumAd == null) {
            LogController.i("Can't load ad. HeliumAd is null")
            return
        }
        // A null ad is only logged; no listener can be told because none is reachable.
        executor.execute { runHandleLoadAd(this, heliumAd) }
    }

    /**
     * Determines if an ad has been loaded and is ready to be shown.
     *
     * @param heliumAd The ad object that should be checked for being ready to show.
     *
     * @return True if the ad is ready to be shown, false otherwise.
     */
    public fun isReadyToShow(heliumAd: HeliumAd): Boolean {
        // Runs on the caller's thread. Returns false when the placement has no entry, no active
        // bid, or no registered proxy for the active bid's partner.
        var readyToShow = false
        val adIdentifier = AdIdentifier(heliumAd.adType, heliumAd.placementName)
        adStore.ads[adIdentifier]?.let { ad ->
            val bids = ad.bids
            if (bids != null && bids.activeBid != null) {
                partnerController.partnerProxies[bids.activeBid.partnerName]?.let { partnerProxy ->
                    readyToShow = partnerProxy.readyToShow(bids.activeBid)
                }
            }

            // A loaded entry whose partner no longer reports ready moves to state 6. State 6 is
            // not busy for loadAd and cannot be shown by showAd, so the app can load this
            // placement again.
            if (ad.state == 3 && !readyToShow) {
                adStore.setState(adIdentifier, 6)
            }
        }
        return readyToShow
    }

    /**
     * Attempts to show an ad on the screen.
     *
     * @param heliumAd The ad object that should be shown.
     */
    public fun showAd(heliumAd: HeliumAd?) {
        if (heliumAd == null) {
            LogController.i("Can't show ad. HeliumAd is null")
            return
        }
        executor.execute { runHandleShowAd(this, heliumAd) }
    }

    // LIFECYCLES FOR ASYNC OPERATIONS

    /**
     * Performs necessary tasks after an ad has been clicked.
     *
     * @param event The [ClickEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onHeliumAdClicked(event: ClickEvent) {
        // Event handlers hold the adStore lock while they read and change entries, so no two of
        // them interleave on the store.
        synchronized(this.adStore) {
            val ad = this.adStore.getAd(event.adIdentifier)
            if (ad != null) {

                // Send click
                ad.bids?.let {
                    // A click is reported only when the entry holds bids, and the request's result
                    // is ignored.
                    val clickRequest = ClickRequest(
                        it.auctionID,
                        object : HeliumRequest.RequestListener {
                            // Everything here is a no-op
                            override fun onSuccess(request: HeliumRequest, json: JSONObject) { }
                            override fun onError(request: HeliumRequest, error: HttpError) { }
                        })
                    this.requestExecutor.executor.execute(RequestExecutor.RequestRunnable(clickRequest))
                }

                // Notify the listener of the click
                when (ad.adIdentifier.adType) {
                    0 -> {
                        mainHandler.post { notifyInterstitialClicked(ad, event) }
                    }
                    1 -> {
                        mainHandler.post { notifyRewardedClicked(ad, event) }
                    }
                    2 -> {
                        val bannerAd = ad.heliumAd as HeliumBannerAd
                        bannerAd.heliumBannerAdListener?.let {
                            mainHandler.post { notifyBannerClicked(it, event) }
                        } ?: run {
                            LogController.e("The Helium SDK Banner is detached on onHeliumAdClosed.")
                        }
                    }
                }

            } else {
                // With no entry there is no auction or partner to report, so the server log gets
                // empty identifiers.
                LogController.e("Helium Ad failed to click, internal heliumError")
                LogController.logErrorToServer(
                    "",
                    "b",
                    "click_ad",
                    "",
                    "",
                    HeliumAdError("onHeliumAdClicked event failed", 11)
                )
            }
        }
    }

    /**
     * Performs necessary tasks after an ad has been closed.
     *
     * @param event The [CloseEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onHeliumAdClosed(event: CloseEvent) {
        synchronized(this.adStore) {
            val ad = this.adStore.getAd(event.adIdentifier)
            if (ad != null) {
                when (ad.adIdentifier.adType) {
                    0 -> {
                        mainHandler.post { notifyInterstitialClosed(ad, event) }
                    }
                    1 -> {
                        mainHandler.post { notifyRewardedClosed(ad, event) }
                    }
                    2 -> {
                        (ad.heliumAd as HeliumBannerAd).heliumBannerAdListener?.let {
                            mainHandler.post { notifyBannerClosed(it, event) }
                        } ?: run {
                            LogController.e("The Helium SDK Banner is detached on onHeliumAdClosed.")
                        }
                    }
                }

                // Finished with this Ad
                adStore.remove(event.adIdentifier)
            }
        }
    }

    /**
     * Performs necessary tasks after an ad reward has been granted to the Activity.
     *
     * @param event The [RewardEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onHeliumAdDidReceiveRewardEvent(event: RewardEvent) {
        synchronized(adStore) {
            val ad = adStore.getAd(event.adIdentifier)
            // Reward events for entries that are not type 1 are dropped without a log.
            if (ad != null && ad.adIdentifier.adType == 1) {

                mainHandler.post { notifyRewardReceived(ad, event) }

                // Send reward request
                val request = RewardRequest(
                    ad.bids.auctionID,
                    object : HeliumRequest.RequestListener {
                        // Everything here is a no-op
                        override fun onError(request: HeliumRequest, error: HttpError) { }
                        override fun onSuccess(request: HeliumRequest, json: JSONObject) { }
                    }
                )
                requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))

                val heliumAd = ad.heliumAd
                val bids = ad.bids
                if (bids != null && heliumAd is HeliumRewardedAd) {
                    // A callback to the app's server is sent only when the bids carry rewarded
                    // callback data.
                    bids.rewardedCallbackData?.let { rewardedCallbackData ->
                        val macroReplacer = MacroReplacer(
                            System.currentTimeMillis(),
                            heliumAd.customData,
                            event.bid.adRevenue,
                            event.bid.cpmPrice,
                            event.bid.partnerName
                        )
                        // Macros are substituted into the body before it is parsed. If the result
                        // is not valid JSON, the catch skips the whole callback, including the URL
                        // request. The reward listener and reward request above have already gone
                        // out by then.
                        try {
                            // Only the exact string "POST" sends a body. Any other method sends a
                            // null body.
                            val body = if ("POST" == rewardedCallbackData.method) {
                                val b = JSONObject(
                                    macroReplacer.replace(
                                        rewardedCallbackData.body,
                                        false
                                    )
                                )
                                MacroReplacer.formatter.format(b)
                                b
                            } else null

                            sendRewardedCallback(
                                mainHandler,
                                requestExecutor,
                                macroReplacer.replace(
                                    rewardedCallbackData.url,
                                    true
                                ),
                                rewardedCallbackData.method,
                                body,
                                rewardedCallbackData.retries
                            )
                        } catch (e: JSONException) {
                            LogController.w("Unable to create rewarded callback request.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs necessary tasks after an ad impression has been created.
     *
     * @param event The [ImpressionEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onHeliumAdImpressionRecorded(event: ImpressionEvent) {
        synchronized(adStore) {
            val ad = adStore.getAd(event.adIdentifier)
            if (ad != null) {
                // Send impression, ignored for test mode ads
                if (HeliumSdk.getTestMode() != 1) {
                    val request = ImpressionRequest(
                        ad.bids.auctionID,
                        object : HeliumRequest.RequestListener {
                            // Everything here is a no-op
                            override fun onSuccess(request: HeliumRequest, json: JSONObject) { }
                            override fun onError(request: HeliumRequest, error: HttpError) { }
                        })
                    requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))
                }
            } else {
                LogController.e("Helium Ad failed to record impression, internal heliumError")
                LogController.logErrorToServer(
                    "",
                    "b",
                    "did_recorded_ad",
                    "",
                    "",
                    HeliumAdError("onHeliumAdImpressionRecorded event failed", 11)
                )
            }
        }
    }

    /**
     * Performs necessary tasks after an ad has been loaded.
     *
     * @param event The [BidLoadResultEvent] posted to the internal event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public fun onHeliumAdLoaded(event: BidLoadResultEvent) {
        synchronized(adStore) {
            val ad = adStore.getAd(event.adIdentifier)
            if (ad != null) {
                // A load error removes the entry but still falls through to the cached
                // notification below, which then carries the error.
                if (event.error != null) {
                    // From partner proxy, an error occurred during loading
                    LogController.logErrorToServer(
                        ad.bids.auctionID,
                        "b",
                        "load_ad",
                        ad.bids.partnerID,
                        partnerController.getPartnerVersion(ad.bids.partnerID),
                        event.error
                    )
                    adStore.remove(event.adIdentifier)
                } else {
                    when (ad.adIdentifier.adType) {
                        0 -> {
                            mainHandler.post { notifyInterstitialWinningBid(ad, event) }
                        }
                        1 -> {
                            mainHandler.post { notifyRewardedWinningBid(ad, event) }
                        }
                        2 -> {
                            val bannerAd = ad.heliumAd as HeliumBannerAd
                            if (bannerAd.shouldSuppressListeners) { // don't send winning bid; just log
                                LogController.i("${event.adIdentifier.placementName} Banner auto refreshed didReceiveWinningBid: ${ad.bids.bidInfo}")
                            } else {
                                bannerAd.heliumBannerAdListener?.let {
                                    mainHandler.post { notifyBannerWinningBid(it, event, ad) }
                                } ?: run {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didReceiveWinningBid")
                                }
                            }
                        }
                    }

                    LogController.d("Helium Ad successfully loaded for ${event.adIdentifier}")
                    // Bids are reported to the server only after a successful load.
                    val request = BidsRequest(ad.bids, SilentRequestListener(this@AdManager))
                    requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))

                    // State 3 is set within the same lock, after the winning-bid callback has been
                    // posted.
                    adStore.setState(event.adIdentifier, 3)
                }

                // Notify the listener of the load result
                when (ad.adIdentifier.adType) {
                    0 -> {
                        mainHandler.post { notifyInterstitialCached(ad, event) }
                    }
                    1 -> {
                        mainHandler.post { notifyRewardedCached(ad, event) }
                    }
                    2 -> {
                        val bannerAd = ad.heliumAd as HeliumBannerAd
                        if (event.error != null) { // didCache with an error
                            if (bannerAd.shouldSuppressListeners) {
                                LogController.i("${event.adIdentifier.placementName} Banner auto refresh failed onHeliumAdLoaded with error: ${event.error}")
                            } else {
                                bannerAd.heliumBannerAdListener?.let {
                                    mainHandler.post { notifyBannerCachedResult(it, event) }
                                } ?: run {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for did cache with ${event.error}")
                                }
                            }
                        } else {
                            // A successful load with no partner view is treated as a failure for a
                            // manually loaded banner.
                            val banner = event.bannerView
                            if (banner != null) { // Mediated banner view object present
                                // Android rejects adding a view that already has a parent, so the
                                // partner view is detached from any earlier container first.
                                val parent = banner.parent as ViewGroup?
                                if (parent != null) {
                                    parent.removeView(event.bannerView)
                                }
                                if (bannerAd.childCount >= 0) {
                                    // Earlier partner views are cleared so the banner holds only
                                    // the new one.
                                    bannerAd.removeAllViews()
                                    val size = bannerAd.size
                                    val adWidth: Int
                                    val adHeight: Int
                                    // Banner sizes are in dp and are converted to pixels by screen
                                    // density, with the result truncated toward zero. At density
                                    // 2.0 the default banner becomes 640×100 px, and at density
                                    // 1.5 a leaderboard becomes 1092×135 px. Any size other than
                                    // LEADERBOARD or MEDIUM gets the 320×50 default.
                                    val scale = bannerAd.context.resources.displayMetrics.density.toDouble()
                                    if (HeliumBannerAd.Size.LEADERBOARD == size) {
                                        adWidth = (728 * scale).toInt()
                                        adHeight = (90 * scale).toInt()
                                    } else if (HeliumBannerAd.Size.MEDIUM == size) {
                                        adWidth = (300 * scale).toInt()
                                        adHeight = (250 * scale).toInt()
                                    } else {
                                        adWidth = (320 * scale).toInt()
                                        adHeight = (50 * scale).toInt()
                                    }
                                    val params = FrameLayout.LayoutParams(adWidth, adHeight)
                                    // The view is centered when the container is larger than the
                                    // computed size.
                                    params.gravity = Gravity.CENTER
                                    bannerAd.addView(event.bannerView, params)
                                }
                                // Auto-refreshed banners only log, so the app sees didCache once
                                // per manual load.
                                if (bannerAd.shouldSuppressListeners) { // banner was auto loaded
                                    LogController.i("${event.adIdentifier.placementName} Banner loaded")
                                } else { // banner was manually loaded by developer
                                    bannerAd.heliumBannerAdListener?.let {
                                        mainHandler.post { notifyBannerCached(it, event) }
                                    } ?: run {
                                        LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didCache.")
                                    }
                                }
                            } else { // The mediated banner object is null
                                if (bannerAd.shouldSuppressListeners) { // banner was auto loaded
                                    LogController.w("${event.adIdentifier.placementName} Banner lost reference to partner banner")
                                } else { // banner was manually loaded by developer
                                    val heliumAd = ad.heliumAd
                                    (heliumAd as HeliumBannerAd).heliumBannerAdListener?.let {
                                        mainHandler.post { failBannerLostPartner(it, event) }
                                    } ?: run {
                                        LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didCache lost banner reference error.")
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                LogController.logErrorToServer(
                    "",
                    "b",
                    "load_ad",
                    "",
                    "",
                    HeliumAdError("onHeliumAdLoaded event failed", 11)
                )

                adStore.remove(event.adIdentifier)
            }
        }
    }

    /**
     * Performs necessary tasks after an ad has been (attempted to be) shown.
     *
     * @param event The [ShowEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onHeliumAdShown(event: ShowEvent) {

        // Counters are incremented before the lookup, whether or not the show failed or the entry
        // exists.
        when (event.adIdentifier.adType) {
            0 -> interstitialShowCount++
            1 -> rewardedShowCount++
            2 -> bannerShowCount++
        }

        synchronized(adStore) {
            val ad = this.adStore.getAd(event.adIdentifier)
            if (ad != null) {

                if (event.error != null) { // There was an error during showing
                    LogController.logErrorToServer(
                        ad.bids.auctionID,
                        "b",
                        "show_ad",
                        ad.bids.partnerID,
                        partnerController.getPartnerVersion(ad.bids.partnerID),
                        event.error
                    )
                    // A failed show removes the entry. The listener below still receives didShow
                    // with the error.
                    adStore.remove(event.adIdentifier)
                } else {
                    adStore.setState(event.adIdentifier, 5)
                }

                when (ad.adIdentifier.adType) {
                    0 -> {
                        mainHandler.post { notifyInterstitialShown(ad, event) }
                    }
                    1 -> {
                        mainHandler.post { notifyRewardedShown(ad, event) }
                    }
                    2 -> {
                        val bannerAd = ad.heliumAd as HeliumBannerAd
                        if (bannerAd.shouldSuppressListeners) {
                            LogController.i("${event.adIdentifier.placementName} Banner didShow with error: ${event.error}")
                        } else {
                            bannerAd.heliumBannerAdListener?.let {
                                mainHandler.post { notifyBannerShown(it, event) }
                            } ?: run {
                                LogController.e("The Helium SDK Banner is detached on onHeliumAdShown.")
                            }
                        }
                        // A banner in state 5 is reset to 0 as soon as its show result is handled,
                        // so the next refresh load is not rejected as busy. Interstitial and
                        // rewarded entries stay in state 5 until their close event removes them.
                        if (ad.state == 5) {
                            adStore.setState(event.adIdentifier, 0)
                        }
                    }
                }
            } else {
                LogController.e("Helium Ad failed to show, internal heliumError")
                LogController.logErrorToServer(
                    "",
                    "b",
                    "show_ad",
                    "",
                    "",
                    HeliumAdError("onHeliumAdShown event failed", 11)
                )
            }
        }
    }

    /**
     * Performs necessary tasks when a new ranked list of ads has been returned.
     *
     * @param event The [BidsLoadedEvent] posted to the internal event bus.
     */
    @Subscribe
    public fun onRankedListReady(event: BidsLoadedEvent) {
        synchronized(adStore) {
            val ad = adStore.getAd(event.adIdentifier)
            if (ad != null) {
                // The bids are stored even when the auction failed, so the error log below can
                // read the auction and partner ids.
                ad.bids = event.bids
                adStore.ads[ad.adIdentifier] = ad
                if (event.error != null) {
                    // Errors with code 2 are not reported to the server, but the entry is still
                    // reset and the listener is still notified.
                    if (event.error.code != 2) {
                        LogController.logErrorToServer(
                            ad.bids.auctionID,
                            "b",
                            "load_bid",
                            ad.bids.partnerID,
                            partnerController.getPartnerVersion(ad.bids.partnerID),
                            event.error
                        )
                    }
                    // State 0 lets the app load this placement again.
                    adStore.setState(event.adIdentifier, 0)

                    // Auction failed, notify the listener
                    when (ad.adIdentifier.adType) {
                        0 -> {
                            mainHandler.post { notifyInterstitialRankedListError(ad, event) }
                        }
                        1 -> {
                            mainHandler.post { notifyRewardedRankedListError(ad, event) }
                        }
                        2 -> {
                            val bannerAd = ad.heliumAd as HeliumBannerAd
                            if (bannerAd.shouldSuppressListeners) { // banner was auto loaded
                                LogController.i("Banner auto refresh failed during onRankedListReady with error: ${event.error}")
                            } else { // banner was manually loaded by developer
                                bannerAd.heliumBannerAdListener?.let {
                                    mainHandler.post { notifyBannerRankedListError(it, event) }
                                } ?: run {
                                    LogController.e("The Helium SDK Banner is detached on onRankedListReady.")
                                }
                            }
                        }
                    }
                } else {
                    // Auction succeeded, hand the bids over for loading
                    adStore.setState(event.adIdentifier, 2)
                    // State 2 is set before loading starts. The bids are cached under their own
                    // identifier and then handed to the loader.
                    val bids = ad.bids
                    bidResultHandler.pendingBids[bids.adIdentifier] = bids
                    bidResultHandler.handleBids(bids)
                }
            } else {
                LogController.e("Helium Ad failed to load, internal Helium Error")
                LogController.logErrorToServer(
                    "",
                    "b",
                    "ranked_list_ready",
                    "",
                    "",
                    HeliumAdError("onRankedListReady event failed", 11)
                )
            }
        }
    }

    /**
     * Listener for a rewarded callback request that retries the request on failure.
     *
     * @param retries The number of times this callback will be retried if a failure occurs.
     * @param handler The [Handler] used to schedule retries.
     * @param requestExecutor The [RequestExecutor] that will run the request.
     * @param url The URL to make the rewarded callback request on.
     * @param method The HTTP method (GET or POST) that dictates how this URL will be called.
     * @param body A JSON object to be sent with a POST method, null otherwise.
     */
    public class RewardedCallbackRetry(
        public val retries: Int,
        public val handler: Handler,
        public val requestExecutor: RequestExecutor,
        public val url: String,
        public val method: String,
        public val body: JSONObject?
    ) : HeliumRequest.RequestListener {

        /**
         * Handles what happens if a rewarded callback is successful.
         */
        override fun onSuccess(request: HeliumRequest, json: JSONObject) {
            LogController.d("Rewarded callback successful.")
        }

        /**
         * Retries a failed rewarded callback, or logs the failure when no retries are left.
         */
        override fun onError(request: HeliumRequest, error: HttpError) {

            // retry, if applicable
            if (retries > 0) {
                // Wait for 1000ms between retries
                handler.postDelayed({
                    // Each failure that has retries left waits 1000 ms on the handler, then sends
                    // a new request with one retry fewer. With retries = 3 there are at most four
                    // attempts and about three seconds of waiting. A count of zero or less means
                    // no retry.
                    retryRewardedCallback(handler, requestExecutor, url, method, body, retries)
                }, 1000L)
            } else {
                LogController.d("Rewarded callback failed.")
            }
        }

        public companion object {

            /**
             * Sends a rewarded callback again with one retry less.
             *
             * @param handler The [Handler] used to schedule retries.
             * @param requestExecutor The [RequestExecutor] that will run the request.
             * @param url The URL to make the rewarded callback request on.
             * @param method The HTTP method (GET or POST) that dictates how this URL will be called.
             * @param body A JSON object to be sent with a POST method, null otherwise.
             * @param retries The number of retries left before this attempt.
             */
            @JvmStatic
            public fun retryRewardedCallback(
                handler: Handler,
                requestExecutor: RequestExecutor,
                url: String,
                method: String,
                body: JSONObject?,
                retries: Int
            ) {
                // The count is decremented here, so each new listener holds the retries that
                // remain after its own attempt fails.
                val retry = RewardedCallbackRetry(retries - 1, handler, requestExecutor, url, method, body)

                val request = RewardedCallbackRequest(retry, url, method, body)
                requestExecutor.executor.execute(RequestExecutor.RequestRunnable(request))
            }
        }
    }

    /**
     * Starts an ad load attempt in the [AdManager] context.
     *
     * @param adManager The [AdManager] object.
     * @param ad The [HeliumAd] object.
     */
    private fun runHandleLoadAd(adManager: AdManager, ad: HeliumAd) {
        // These helpers are what the worker pool runs, so the handle methods always execute off
        // the caller's thread.
        adManager.handleLoadAd(ad)
    }

    /**
     * Starts an ad show attempt in the [AdManager] context.
     *
     * @param adManager The [AdManager] object.
     * @param ad The [HeliumAd] object.
     */
    private fun runHandleShowAd(adManager: AdManager, ad: HeliumAd) {
        adManager.handleShowAd(ad)
    }

    /**
     * Starts an ad removal attempt in the [AdManager] context.
     *
     * @param adManager The [AdManager] object.
     * @param ad The [HeliumAd] object.
     */
    private fun runRemoveAd(adManager: AdManager, ad: HeliumAd) {
        adManager.removeAd(ad)
    }

    /**
     * Notifies an interstitial listener of a failed auction.
     *
     * @param ad The [Ad] object.
     * @param event The [BidsLoadedEvent] with the auction error.
     */
    private fun notifyInterstitialRankedListError(ad: Ad, event: BidsLoadedEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener of a failed auction.
     *
     * @param ad The [Ad] object.
     * @param event The [BidsLoadedEvent] with the auction error.
     */
    private fun notifyRewardedRankedListError(ad: Ad, event: BidsLoadedEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a banner listener of a failed auction.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param event The [BidsLoadedEvent] with the auction error.
     */
    private fun notifyBannerRankedListError(
        listener: HeliumBannerAdListener, event: BidsLoadedEvent
    ) {
        listener.didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies an interstitial listener of the load result.
     *
     * @param ad The [Ad] object.
     * @param event The [BidLoadResultEvent] from the partner network.
     */
    private fun notifyInterstitialCached(ad: Ad, event: BidLoadResultEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener of the load result.
     *
     * @param ad The [Ad] object.
     * @param event The [BidLoadResultEvent] from the partner network.
     */
    private fun notifyRewardedCached(ad: Ad, event: BidLoadResultEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies an interstitial listener of the winning bid.
     *
     * @param ad The [Ad] object.
     * @param event The [BidLoadResultEvent] from the partner network.
     */
    private fun notifyInterstitialWinningBid(ad: Ad, event: BidLoadResultEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.bidInfo)
    }

    /**
     * Notifies a rewarded listener of the winning bid.
     *
     * @param ad The [Ad] object.
     * @param event The [BidLoadResultEvent] from the partner network.
     */
    private fun notifyRewardedWinningBid(ad: Ad, event: BidLoadResultEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.bidInfo)
    }

    /**
     * Notifies a banner listener of the winning bid.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param event The [BidLoadResultEvent] from the partner network.
     * @param ad The [Ad] object.
     */
    private fun notifyBannerWinningBid(
        listener: HeliumBannerAdListener, event: BidLoadResultEvent, ad: Ad
    ) {
        listener.didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.bidInfo)
    }

    /**
     * Notifies a banner listener that the ad cannot be shown in its current state.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param ad The [HeliumAd] object.
     * @param internalAd The [Ad] object.
     */
    private fun failBannerShowState(
        listener: HeliumBannerAdListener, ad: HeliumAd, internalAd: Ad
    ) {
        // The current state name is put into the error message so the app can see why the show was
        // refused.
        listener.didShow(
            ad.placementName,
            HeliumAdError("Banner Show Failed, state = " + internalAd.stateName(), 11)
        )
    }

    /**
     * Notifies a rewarded listener that the ad cannot be shown in its current state.
     *
     * @param ad The [HeliumAd] object.
     * @param internalAd The [Ad] object.
     */
    private fun failRewardedShowState(ad: HeliumAd, internalAd: Ad) {
        (ad as HeliumRewardedAd).heliumRewardedAdListener.didShow(
            ad.placementName,
            HeliumAdError("Rewarded Show Failed, state = " + internalAd.stateName(), 11)
        )
    }

    /**
     * Notifies an interstitial listener that the ad cannot be shown in its current state.
     *
     * @param ad The [HeliumAd] object.
     * @param internalAd The [Ad] object.
     */
    private fun failInterstitialShowState(ad: HeliumAd, internalAd: Ad) {
        (ad as HeliumInterstitialAd).heliumInterstitialAdListener.didShow(
            ad.placementName,
            HeliumAdError("Interstitial Show Failed, state = " + internalAd.stateName(), 11)
        )
    }

    /**
     * Notifies a banner listener that the banner has been cached.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param event The [BidLoadResultEvent] reference.
     */
    private fun notifyBannerCached(
        listener: HeliumBannerAdListener,
        event: BidLoadResultEvent
    ) {
        listener.didCache(event.adIdentifier.placementName, null)
    }

    /**
     * Notifies a banner listener of a failed load.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param event The [BidLoadResultEvent] with the load error.
     */
    private fun notifyBannerCachedResult(
        listener: HeliumBannerAdListener, event: BidLoadResultEvent
    ) {
        listener.didCache(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies an interstitial listener of the show result.
     *
     * @param ad The [Ad] object.
     * @param event The [ShowEvent] from the partner network.
     */
    private fun notifyInterstitialShown(ad: Ad, event: ShowEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didShow(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener of the show result.
     *
     * @param ad The [Ad] object.
     * @param event The [ShowEvent] from the partner network.
     */
    private fun notifyRewardedShown(ad: Ad, event: ShowEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didShow(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a banner listener of the show result.
     *
     * @param listener The [HeliumBannerAdListener] object.
     * @param event The [ShowEvent] from the partner network.
     */
    private fun notifyBannerShown(listener: HeliumBannerAdListener, event: ShowEvent) {
        listener.didShow(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener that the ad to show was not found.
     *
     * @param ad The [HeliumAd] object.
     */
    private fun failRewardedShowLostAd(ad: HeliumAd) {
        (ad as HeliumRewardedAd).heliumRewardedAdListener.didShow(
            ad.placementName,
            HeliumAdError("Rewarded Show Failed, lost reference to ad", 11)
        )
    }

    /**
     * Notifies an interstitial listener that the ad to show was not found.
     *
     * @param ad The [HeliumAd] object.
     */
    private fun failInterstitialShowLostAd(ad: HeliumAd) {
        (ad as HeliumInterstitialAd).heliumInterstitialAdListener.didShow(
            ad.placementName,
            HeliumAdError("Interstitial Show Failed, lost reference to ad", 11)
        )
    }

    /**
     * Notifies a banner listener that the ad to show was not found.
     *
     * @param listener A [HeliumBannerAdListener] object.
     * @param ad The [HeliumAd] object.
     */
    private fun failBannerShowLostAd(listener: HeliumBannerAdListener, ad: HeliumAd) {
        listener.didShow(
            ad.placementName,
            HeliumAdError("Banner Show Failed, lost reference to ad", 11)
        )
    }

    /**
     * Notifies an interstitial listener of a click.
     *
     * @param ad The [Ad] object.
     * @param event The [ClickEvent] reference.
     */
    private fun notifyInterstitialClicked(ad: Ad, event: ClickEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didClick(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener of a click.
     *
     * @param ad The [Ad] object.
     * @param event The [ClickEvent] reference.
     */
    private fun notifyRewardedClicked(ad: Ad, event: ClickEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didClick(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a banner listener of a click.
     *
     * @param listener A [HeliumBannerAdListener] object.
     * @param event The [ClickEvent] reference.
     */
    private fun notifyBannerClicked(listener: HeliumBannerAdListener, event: ClickEvent) {
        listener.didClick(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies an interstitial listener that the ad was closed.
     *
     * @param ad The [Ad] object.
     * @param event The [CloseEvent] reference.
     */
    private fun notifyInterstitialClosed(ad: Ad, event: CloseEvent) {
        (ad.heliumAd as HeliumInterstitialAd).heliumInterstitialAdListener
            .didClose(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener that the ad was closed.
     *
     * @param ad The [Ad] object.
     * @param event The [CloseEvent] reference.
     */
    private fun notifyRewardedClosed(ad: Ad, event: CloseEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didClose(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a banner listener that the ad was closed.
     *
     * @param listener A [HeliumBannerAdListener] object.
     * @param event The [CloseEvent] reference.
     */
    private fun notifyBannerClosed(listener: HeliumBannerAdListener, event: CloseEvent) {
        listener.didClose(event.adIdentifier.placementName, event.error)
    }

    /**
     * Notifies a rewarded listener that a reward was granted.
     *
     * @param ad The [Ad] object.
     * @param event The [RewardEvent] reference.
     */
    private fun notifyRewardReceived(ad: Ad, event: RewardEvent) {
        (ad.heliumAd as HeliumRewardedAd).heliumRewardedAdListener
            .didReceiveReward(event.adIdentifier.placementName, event.reward)
    }

    /**
     * Notifies a banner listener that the partner banner view was lost.
     *
     * @param listener A [HeliumBannerAdListener] object.
     * @param event The [BidLoadResultEvent] reference.
     */
    private fun failBannerLostPartner(
       listener: HeliumBannerAdListener, event: BidLoadResultEvent
    ) {
        // Uses code 7, the same code used when a partner proxy is not ready.
        listener.didCache(
            event.adIdentifier.placementName,
            HeliumAdError("Lost reference to partner banner", 7)
        )
    }

    /**
     * Notifies a banner listener that the placement is already loading.
     *
     * @param listener A [HeliumBannerAdListener] object.
     * @param ad The [HeliumAd] object.
     */
    private fun failBannerLoadAlreadyLoading(listener: HeliumBannerAdListener, ad: HeliumAd) {
        listener.didCache(
            ad.placementName,
            HeliumAdError("Banner Load Failed, placement is already loading", 11)
        )
    }

    /**
     * Notifies an interstitial listener that the placement is already loading.
     *
     * @param ad The [HeliumAd] object.
     */
    private fun failInterstitialAlreadyLoading(ad: HeliumAd) {
        (ad as HeliumInterstitialAd).heliumInterstitialAdListener.didCache(
            ad.placementName,
            HeliumAdError("Interstitial Load Failed, placement is already loading", 11)
        )
    }

    /**
     * Notifies a rewarded listener that the placement is already loading.
     *
     * @param ad The [HeliumAd] object.
     */
    private fun failRewardedAlreadyLoading(ad: HeliumAd) {
        (ad as HeliumRewardedAd).heliumRewardedAdListener.didCache(
            ad.placementName,
            HeliumAdError("Rewarded Load Failed, placement is already loading", 11)
        )
    }
}
