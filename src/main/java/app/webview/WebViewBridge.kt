/*
 * Exposes a method that JavaScript in a loaded H5 page can call to close the hosting screen.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface

/**
 * WebView JS Bridge, 提供给 H5 页面调用的方法。
 */
class WebViewBridge(val context: Context) {

    @JavascriptInterface
    fun closeWebView() {
        // Only an Activity context is finished; with any other context the call does nothing.
        if (context is Activity) {
            context.finish()
        }
    }
}
