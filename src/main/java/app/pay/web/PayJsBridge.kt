/*
 * Exposes methods to the payment page's JavaScript. JavascriptInterface calls arrive on a WebView
 * background thread, so result and close handling are posted to the main thread. The activity is
 * held through a WeakReference so that the bridge does not keep a finished activity alive.
 */
package app.pay.web

import android.webkit.JavascriptInterface
import com.cb.pay.WebviewPayActivity
import com.library.common.handler.ThreadPool
import java.lang.ref.WeakReference
import org.json.JSONArray
import task.NullCallbackTask

abstract class PayJsBridge(activity: WebviewPayActivity) {
    val activity: WeakReference<WebviewPayActivity>

    init {
        this.activity = WeakReference(activity)
    }

    @JavascriptInterface
    fun onPayResult(jsonStr: String) {
        // TaskDispatcher type 0 passes the JSON string to PayClient and then finishes the activity
        // if it still exists.
        ThreadPool.runOnMainThread(TaskDispatcher(jsonStr, this, 0))
    }

    @JavascriptInterface
    fun closeView() {
        ThreadPool.runOnMainThread(NullCallbackTask(this, 1))
    }

    @JavascriptInterface
    fun registerExternalPayAppScheme(jsonStr: String?) {
        // Expects a JSON array of strings and appends each one to the activity's external scheme
        // list. Null or empty input returns at once, and malformed JSON is only logged.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return
        }
        try {
            val schemes = JSONArray(jsonStr)
            if (schemes.length() <= 0) {
                return
            }
            for (i in 0 until schemes.length()) {
                val scheme = schemes.optString(i)
                val act: WebviewPayActivity? = activity.get()
                act?.getExternalSchemes()?.add(scheme)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
