package appmanager

import android.app.Activity

/**
 * The app's open activities, the latest last.
 */
class AppManager private constructor() {
    val activities: MutableList<Activity> = mutableListOf()

    fun currentActivity(): Activity? = activities.lastOrNull()

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE

        val instance: AppManager
            @JvmName("instanceRef") get() = INSTANCE
    }
}
