/*
 * open always starts activities from the application context, so FLAG_ACTIVITY_NEW_TASK is always
 * added, and the caller's flags are ORed on top. In-app pages receive the address as the "url"
 * extra.
 */
package web

import android.content.Intent
import android.net.Uri
import app.url.AppContextHolder
import com.cb.sayhiweb.WebActivity

/**
 * Opens web pages: in the app's own WebActivity, or in the browser when [open] is told not to stay in the app.
 */
object WebLauncher {
    val instance: WebLauncher
        @JvmName("instanceRef") get() = this

    fun getInstance(): WebLauncher = this

    @JvmOverloads
    fun open(url: String?, inApp: Boolean = true, flags: Int = 0) {
        val context = AppContextHolder.context
        val intent = if (inApp) {
            Intent(context, WebActivity::class.java).putExtra("url", url)
        } else {
            // Here the address goes to whichever app handles ACTION_VIEW for it.
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags))
    }
}
