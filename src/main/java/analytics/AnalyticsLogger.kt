/*
 * Forwards named events, with optional value maps, to AnalyticsTracker, callable from Kotlin or as
 * Java statics.
 */
package analytics

import com.cb.report.AnalyticsTracker
import helper.EventParams

object AnalyticsLogger {
    /**
     * When the page on screen was resumed, in milliseconds.
     */
    @JvmField
    var pageStartTime: Long = 0

    @JvmStatic
    fun logEvent(name: String) {
        AnalyticsTracker.track(name, null)
    }

    @JvmStatic
    fun logEvent(name: String, value: Int) {
        // The number is sent under the key "value".
        AnalyticsTracker.track(name, mapOf("value" to value))
    }

    @JvmStatic
    fun logMessage(type: String, content: String) {
        AnalyticsTracker.track("send_message", mapOf("type" to type, "content" to content))
    }

    /**
     * A payment started from the given place.
     */
    @JvmStatic
    fun payEvent(source: String) {
        AnalyticsTracker.track("pay_event", mapOf("order_source" to source))
    }

    /**
     * Sends the event named by the "event" entry, with the other entries as its values.
     */
    @JvmStatic
    fun log(params: EventParams) {
        // Params without a String "event" entry send nothing; otherwise {event=x, a=1} becomes
        // event x with {a=1}.
        val name = params["event"] as? String ?: return
        AnalyticsTracker.track(name, params.filterKeys { it != "event" })
    }
}
