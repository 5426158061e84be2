package appmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's live activities (oldest first) and tells listeners when the app goes to the foreground or the
 * background. Started once by the application.
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    val activities: MutableList<Activity> = mutableListOf()
    val lock = Any()
    private var started = 0

    interface AppListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    fun currentActivity(): Activity? = synchronized(lock) { activities.lastOrNull() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(lock) { activities += activity }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(lock) { activities -= activity }
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.toList().forEach { it.onBecameForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0 && !activity.isChangingConfigurations) listeners.toList().forEach { it.onBecameBackground() }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val INSTANCE = AppManager()
        private val listeners = mutableListOf<AppListener>()

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE

        val instance: AppManager
            @JvmName("instanceRef") get() = INSTANCE

        @JvmStatic
        fun init(application: Application) {
            synchronized(INSTANCE.lock) { INSTANCE.activities.clear() }
            INSTANCE.started = 0
            application.unregisterActivityLifecycleCallbacks(INSTANCE)
            application.registerActivityLifecycleCallbacks(INSTANCE)
        }

        @JvmStatic
        fun addListener(listener: AppListener) {
            listeners += listener
        }

        @JvmStatic
        fun removeListener(listener: AppListener) {
            listeners -= listener
        }
    }
}
