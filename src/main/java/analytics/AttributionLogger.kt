/*
 * Stores the install's attribution status in preferences and tells which language chat messages
 * are translated into.
 */
package analytics

import prefs.PreferencesHolder
import util.AgeCalculator

/**
 * Where the install came from ("Organic" or "Non-Organic"), as the analytics events report it.
 */
object AttributionLogger {
    val instance: AttributionLogger
        get() = this

    fun setAttributionStatus(status: String) {
        // Kept under the key attribution_status in the preferences store.
        PreferencesHolder.getInstance().store.put("attribution_status", status)
    }

    /** The app's language, into which chat messages are translated. */
    fun currentLanguage(): String = AgeCalculator.language
}
