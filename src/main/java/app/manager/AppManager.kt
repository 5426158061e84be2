/*
 * One AppManager registers with the Application, keeps its activities in creation order under
 * lock, and counts started activities to tell listeners of foreground and background switches.
 * attach must run first, as the Application's onCreate does; listeners live in the companion and
 * may be added at any time.
 */
package app.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's live activities (oldest first) as the Application's activity callbacks report them, and the app going
 * to the foreground or the background, for the listeners.
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Written under lock, and currentActivity reads it under lock too.
     */
    val activities: MutableList<Activity> = ArrayList()
    val lock = Any()

    /** The application whose activities these are. */
    @Volatile
    var application: Application? = null
        private set

    /**
     * Started but not yet stopped activities; 0 means background. Only lifecycle callbacks change
     * it, and they run on the main thread.
     */
    private var started = 0

    /** Tracks this application's activities; an application made after it in the process replaces it. */
    fun attach(app: Application) {
        // Unregisters from an earlier application first, so the callbacks are never registered
        // twice.
        application?.unregisterActivityLifecycleCallbacks(this)
        synchronized(lock) { activities.clear() }
        // Reset because an earlier application's count no longer applies.
        started = 0
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The most recently created live activity, not necessarily the resumed one; null when none is
     * alive.
     */
    fun currentActivity(): Activity? = synchronized(lock) { activities.lastOrNull() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(lock) { activities.add(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: the first start, 0 to 1, fires onBecameForeground; later starts only
        // count.
        if (started++ == 0) listeners.forEach { it.onBecameForeground() }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: the last stop, 1 to 0, fires onBecameBackground. Switching activities
        // starts the new one before stopping the old, so it doesn't count as going to the
        // background.
        if (--started == 0) listeners.forEach { it.onBecameBackground() }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(lock) { activities.remove(activity) }
    }

    interface AppListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    companion object {
        private val INSTANCE = AppManager()
        /**
         * Copy-on-write, so a listener may add or remove itself during a callback while the loop
         * runs over a snapshot.
         */
        private val listeners = CopyOnWriteArrayList<AppListener>()

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE

        /**
         * For Kotlin callers; the JVM name instanceRef avoids clashing with getInstance() above.
         */
        val instance: AppManager
            @JvmName("instanceRef") get() = INSTANCE

        @JvmStatic
        fun addListener(listener: AppListener) {
            // Adding the same listener twice keeps one entry.
            listeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun removeListener(listener: AppListener) {
            listeners.remove(listener)
        }
    }
}
