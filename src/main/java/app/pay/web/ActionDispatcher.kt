/*
 * Wraps one of several calls in a Runnable so it can be posted to a thread or handler. The type
 * given at construction picks the call that run() makes and how the two untyped arguments are
 * cast. PayWebViewClient posts type 0 to the main thread to open an outside URL from the payment
 * WebView. The other types forward to conversation, login, ad SDK or ExoPlayer DRM listener code.
 * The casts are unchecked, so each type needs its arguments in exactly the order and types its
 * branch casts to, or run() throws ClassCastException.
 */
package app.pay.web

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.url.AppContextHolder
import callback.ListCallback
import com.cb.pay.WebviewPayActivity
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.sayhiloginui.LoginActivity
import com.chartboost.heliumsdk.HeliumIlrdObserver
import com.chartboost.heliumsdk.Ilrd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.domain.Ad
import com.chartboost.heliumsdk.impl.l_2
import com.chartboost.heliumsdk.impl.w0_2
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import java.util.Objects
import toast.ToastHelper

// Runs one of several small tasks selected by type with two arguments
class ActionDispatcher(val first: Any?, val second: Any?, val type: Int) : Runnable {
    /**
     * Builds a type 3 task with the order swapped: the text goes into first and the activity into
     * second, which matches the casts in branch 3.
     */
    constructor(activity: LoginActivity, text: String) : this(text, activity, 3)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val url = first as String?
                val activity = second as WebviewPayActivity
                try {
                    // ACTION_VIEW lets Android choose whichever installed app handles the URL's
                    // scheme. If no app handles it, startActivity throws
                    // ActivityNotFoundException, and the catch below reports that with a toast.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK starts the handling app in its own task instead of stacking it on
                    // the payment activity's task.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Objects.requireNonNull(ToastHelper.getInstance())
                    try {
                        // The toast is built from the application context in AppContextHolder, not
                        // from the activity. It has its own try, so a failure to show it is only
                        // logged.
                        val toast = Toast.makeText(AppContextHolder.context, "No related app found", Toast.LENGTH_LONG)
                        ToastHelper.fixToast(toast)
                        toast.show()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            // Types 1 and 2 both go to ConversationServiceImpl but take their arguments in
            // different orders: the callback comes first for 1, and the query string comes first
            // for 2.
            1 -> ConversationServiceImpl.deliverConversations(first as ListCallback, second as List<Nothing>)
            2 -> ConversationServiceImpl.queryConversation(first as String, second as ListCallback)
            3 -> LoginActivity.onTextResult(second as LoginActivity, first as String)
            // Any type above 7 falls to the else branch, so an unknown type still casts its
            // arguments as DRM listener objects.
            4 -> Ilrd.b(first as Ilrd, second as HeliumIlrdObserver)
            5 -> com.chartboost.heliumsdk.impl.b_2.a(first as HeliumBannerAdListener, second as l_2)
            6 -> com.chartboost.heliumsdk.impl.b_2.a(first as Ad, second as w0_2)
            7 -> com.chartboost.heliumsdk.impl.b_2.a(
                first as HeliumBannerAdListener,
                second as com.chartboost.heliumsdk.impl.a_2
            )
            else -> DrmSessionEventListener.EventDispatcher.c(
                first as DrmSessionEventListener.EventDispatcher,
                second as DrmSessionEventListener
            )
        }
    }
}
