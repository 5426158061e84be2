/*
 * Stand-ins for the web ad SDK's view parts (no registry serves the SDK) that HtmlAdView and VideoAdView build on:
 * the view base, the ad's WebView with its clients, the callbacks, and the ad's side of the page protocol.
 */
package com.dravodex.sdk.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout

/** The ad page's clicks: a link the user opened. */
interface AdCallback {
    fun onClick(url: String)
}

/** What the owner of an ad view is: the view base holds it. */
interface ViewBaseCallback

/** The ad's side of the page protocol: the page's errors and the video's display timeout, run on [uiHandler]. */
open class AdProtocol(val uiHandler: Handler) {
    interface ProtocolCallback {
        fun onViewCreated()
        val outer: AdProtocol
    }

    open fun onError(message: String) {
        Log.e("AdProtocol", message)
    }

    open fun onVideoDisplayTimeout() = onError("Video display timed out")
}

open class BaseAdView(context: Context, val viewBaseCallback: ViewBaseCallback) : FrameLayout(context) {
    lateinit var rootLayout: RelativeLayout
    lateinit var webView: AdWebView
    lateinit var webChromeClient: AdWebChromeClient
}

class AdWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
    }
}

/** A link the page opens is a click: it goes to [callback] and opens outside the ad. */
class AdWebViewClient(private val context: Context, private val callback: AdCallback) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        callback.onClick(url)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.w("AdWebViewClient", "No app opens $url")
        }
        return true
    }
}

/** The page's script errors go to the protocol. */
class AdWebChromeClient(val rootLayout: RelativeLayout, private val protocol: AdProtocol, private val uiHandler: Handler) :
    WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) uiHandler.post { protocol.onError(message.message()) }
        return true
    }
}

object AndroidVersionCheck {
    @JvmStatic
    fun isAtLeast(sdk: Int) = Build.VERSION.SDK_INT >= sdk
}
