/*
 * Stand-in for a partner network's adapter, "chartboost" (the partner whose start-up ends the SDK's setup); no
 * registry serves the SDK. Its ad is a placeholder: an HtmlAdView of the bid's markup. A full-screen ad shows in a
 * dialog with a Close button; a banner's view is placed by the core. It reports show, impression, click, reward and
 * close as a partner does.
 */
package com.chartboost.heliumsdk.proxies

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chartboost.heliumsdk.ad.HeliumAdError
import com.chartboost.heliumsdk.domain.AdData
import com.chartboost.heliumsdk.domain.AdIdentifier
import com.chartboost.heliumsdk.domain.Bid
import com.chartboost.heliumsdk.impl.Partner
import com.dravodex.sdk.impl.AdCallback
import com.dravodex.sdk.impl.AdProtocol
import com.dravodex.sdk.impl.HtmlAdView
import com.dravodex.sdk.impl.ViewBaseCallback
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ChartboostProxy(private val context: Context, listener: PartnerProxyListener) :
    BasePartnerProxy(Partner("chartboost", "Chartboost", "1.0"), listener, listOf(0, 1, 2)) {
    private val handler = Handler(Looper.getMainLooper())
    private val loaded = ConcurrentHashMap<AdIdentifier, HtmlAdView>()

    /**
     * In this stub setUp starts no partner SDK and reports success at once with a null error,
     * whereas the Helium SDK's Chartboost adapter starts the Chartboost SDK and reports only when
     * that start ends, which can fail.
     */
    override fun setUp() = listener.onPartnerProxySetupComplete(partner, null)

    override fun readyToShow(bid: Bid) = loaded.containsKey(bid.adIdentifier)

    override fun load(bid: Bid, data: AdData) {
        handler.post {
            val onClick = object : AdCallback {
                override fun onClick(url: String) = listener.onPartnerProxyClickedAd(bid.adIdentifier, null)
            }
            val html = bid.adm.ifEmpty { "<html><body style='background:#26324f;color:#fff'><h1>Ad</h1></body></html>" }
            val view = HtmlAdView(context, html, onClick, object : ViewBaseCallback {}, AdProtocol(handler), handler, null)
            view.addView(view.rootLayout)
            loaded[bid.adIdentifier] = view
            // This load never fails and always reports a null error, unlike a real partner load,
            // which can report a failure such as no fill.
            listener.onPartnerProxyLoadedAd(bid, if (data.format == 2) view else null, null)
        }
    }

    override fun show(bid: Bid) {
        handler.post {
            val view = loaded[bid.adIdentifier]
            if (view == null) {
                listener.onPartnerProxyShowedAd(bid.adIdentifier, HeliumAdError("No ad loaded", 7))
                return@post
            }
            if (bid.adIdentifier.adType != 2) {
                val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                val frame = FrameLayout(context)
                (view.parent as ViewGroup?)?.removeView(view)
                frame.addView(view)
                val close = TextView(context).apply {
                    text = "Close"
                    setTextColor(Color.WHITE)
                    setBackgroundColor(Color.DKGRAY)
                    setPadding(24, 12, 24, 12)
                }
                frame.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
                close.setOnClickListener {
                    dialog.dismiss()
                    loaded.remove(bid.adIdentifier)
                    if (bid.adIdentifier.adType == 1) listener.onPartnerProxyRewarded(bid.adIdentifier, bid.reward, bid, null)
                    listener.onPartnerProxyClosedAd(bid.adIdentifier, null)
                }
                dialog.setContentView(frame)
                dialog.setCancelable(false)
                dialog.show()
            }
            listener.onPartnerProxyShowedAd(bid.adIdentifier, null)
            listener.onPartnerProxyRecordedImpression(bid.adIdentifier,
                JSONObject().put("partner", partner.name).put("placement", bid.partnerPlacementName), null)
        }
    }
}
