/*
 * Passes WebView page events to the payment activity: console messages go to the debug log, alerts
 * notify the activity, and load progress is handed on as a value from 0 to 100.
 */
package app.pay.web

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cb.pay.WebviewPayActivity

class PayWebChromeClient(val host: WebviewPayActivity) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d("TAG", "onConsoleMessage: " + consoleMessage?.message())
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        host.handleJsAlert()
        // The activity is told about the alert first, and the alert still goes through the default
        // handling afterwards.
        return super.onJsAlert(view, url, message, result)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        host.updateProgress(newProgress)
    }
}
