/*
 * The activity reads the page URL from its intent and wires the WebView's chrome client, page
 * client and JS bridge to itself before it loads that URL. The progress bar changes only through
 * updateProgress, which handleJsAlert also uses. externalSchemes is a single mutable set: callers
 * fill it through getExternalSchemes, and isExternalPayUrl reads it.
 */
package com.cb.pay

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import app.pay.web.PayWebChromeClient
import app.pay.web.PayWebViewClient
import app.pay.web.WebviewPayJsBridge
import com.cb.sayhistoreui.R

/**
 * The web payment page: loads the server's payment page of an order and shows its loading progress; the page
 * hands its result over the "android" bridge, and links to outside payment apps open in those apps.
 */
class WebviewPayActivity : Activity() {
    /**
     * Holds the schemes that count as outside payment apps. It starts empty, so no URL matches
     * until something adds a scheme.
     */
    private val externalSchemes = mutableSetOf<String>()
    lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_pay)
        webView = findViewById(R.id.pay_web_view)
        progressBar = findViewById(R.id.pay_progress)
        findViewById<View>(R.id.pay_close).setOnClickListener { finish() }
        // JavaScript, both clients and the bridge are set before loadUrl, so the first page load
        // already runs with all of them.
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = PayWebChromeClient(this)
        webView.webViewClient = PayWebViewClient(this)
        webView.addJavascriptInterface(WebviewPayJsBridge(this), "android")
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    fun getExternalSchemes(): MutableCollection<String> = externalSchemes

    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        // Any value of 100 or more hides the bar. For example, 40 keeps it shown at 40, and 100
        // hides it.
        progressBar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }

    /**
     * A JS alert of the page means the page is done with loading.
     */
    fun handleJsAlert() {
        updateProgress(100)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_RESULT = "pay_result"

        /**
         * Whether the URL belongs to an outside payment app, by a scheme the page registered.
         */
        @JvmStatic
        fun isExternalPayUrl(activity: WebviewPayActivity, url: String?): Boolean {
            val scheme = url?.substringBefore(":", "") ?: return false
            return scheme.isNotEmpty() && scheme in activity.externalSchemes
        }
    }
}
