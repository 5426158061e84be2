/*
 * Builds the WebView in code, turns on JavaScript and exposes a WebViewBridge to the page as the
 * object named android. It then loads the URL passed in the intent. The webView reference can be
 * read from outside, but only the activity sets it.
 */
package com.cb.sayhiweb

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.webview.WebViewBridge

/**
 * Shows the page of the "url" extra in a WebView; the page can close it through the bridge's closeWebView.
 */
class WebActivity : AppCompatActivity() {
    lateinit var webView: WebView
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links the page follows load in this WebView rather than being
        // handed to another app.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(WebViewBridge(this), "android")
        setContentView(webView)
        // Without the extra, nothing is loaded and the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // Frees the WebView's resources; the view can't be used after this.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** The page's back control: closes it. */
        @JvmStatic
        fun onViewClicked(activity: WebActivity, view: View) = activity.finish()
    }
}
