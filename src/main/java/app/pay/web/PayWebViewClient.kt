/*
 * Decides which navigations leave the payment WebView. URLs the activity classifies as external
 * pay URLs are opened by an ACTION_VIEW task posted to the main thread, and all other URLs load in
 * the WebView as usual. The String overload and the WebResourceRequest overload apply the same
 * check.
 */
package app.pay.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cb.pay.WebviewPayActivity
import com.library.common.handler.ThreadPool

class PayWebViewClient(val host: WebviewPayActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (WebviewPayActivity.isExternalPayUrl(host, url)) {
            // Returning true tells the WebView not to load this URL itself.
            ThreadPool.runOnMainThread(ActionDispatcher(url, host, 0))
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.getUrl()?.toString()
        if (WebviewPayActivity.isExternalPayUrl(host, request?.getUrl()?.toString())) {
            ThreadPool.runOnMainThread(ActionDispatcher(url, host, 0))
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Reports 100 when the page finishes, so the activity receives a final full value whatever
        // the last onProgressChanged value was.
        host.updateProgress(100)
    }
}
