package com.dravodex.sdk.impl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.webkit.WebView
import android.widget.RelativeLayout
import com.dravodex.sdk.SdkInitializer

/**
 * Base class for html ad views.
 */
open class HtmlAdView(
    context: Context,
    html: String?,
    callback: AdCallback,
    viewBaseCallback: ViewBaseCallback,
    protocol: AdProtocol,
    uiHandler: Handler,
    baseUrl: String?
) : BaseAdView(context, viewBaseCallback) {
    /**
     * Builds the WebView inside rootLayout; subclasses add rootLayout to this view themselves.
     */
    init {
        isFocusable = false

        rootLayout = RelativeLayout(context)
        webView = AdWebView(context)

        SdkInitializer.initialize(context)

        // Create the interface between the WebView and our SDK
        val adWebViewClient = AdWebViewClient(context, callback)
        webView.setWebViewClient(adWebViewClient)

        // Create a custom WebChromeClient
        // Provide it with our RelativeLayout containing the WebView
        webChromeClient = AdWebChromeClient(rootLayout, protocol, uiHandler)
        webView.setWebChromeClient(webChromeClient)

        // If the Android OS version is 4.4 (SDK Level 19) or higher and the app is debuggable,
        // enable remote debugging via Chrome Developer Tools
        if (AndroidVersionCheck.isAtLeast(Build.VERSION_CODES.KITKAT) &&
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            // This switch is static, so it applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Load the HTML into the web view
        if (html != null) {
            // A null baseUrl loads the page as about:blank, so relative URLs in the html only
            // resolve when baseUrl is set.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
        } else {
            // A null html does not stop construction: the view is still built and attached, only
            // empty.
            protocol.onError("Html is null")
        }

        // Disable zoom
        webView.settings?.setSupportZoom(false)

        // Put the WebView inside the root layout
        rootLayout.addView(webView)

        // Make the WebView and the root layout fill their parents.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The same LayoutParams instance is given to both views below, so changing it later
        // changes both.
        webView.layoutParams = params
        // Transparent so anything layered below rootLayout, such as the video in VideoAdView,
        // shows through.
        webView.setBackgroundColor(Color.TRANSPARENT)
        rootLayout.layoutParams = params
    }
}
