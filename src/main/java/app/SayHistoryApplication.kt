/*
 * Application that stores itself and its context, then starts activity tracking, analytics and RTC
 * when the process starts.
 */
package app

import android.app.Application
import app.manager.AppManager
import app.url.AppContextHolder
import com.cb.rtc.RtcManager
import com.cb.report.AnalyticsTracker
import prefs.PreferencesHolder

class SayHistoryApplication : Application() {
    /**
     * How the user pays (4: at once with the first payment method), as the login stores it.
     */
    val payType: Int
        get() = PreferencesHolder.getInstance().payMode

    override fun onCreate() {
        super.onCreate()
        // From here on getInstance works; before onCreate it throws, because instance is lateinit.
        instance = this
        AppContextHolder.context = this
        // Attached during onCreate, before any activity starts, so every started activity is
        // counted.
        AppManager.instance.attach(this)
        AnalyticsTracker.init(this)
        RtcManager.getInstance().init(this)
    }

    companion object {
        private lateinit var instance: SayHistoryApplication

        @JvmStatic
        fun getInstance(): SayHistoryApplication = instance
    }
}
