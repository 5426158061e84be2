/*
 * start must run in each test before the app's screens are launched and after AppConfig is set, as
 * StartApp does.
 */
package testing

import android.app.Application
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

/**
 * What Android does for the app before its screens start, and Robolectric leaves out: it creates the manifest's
 * startup provider, which runs the app's initializers. ARouter starts once per process and keeps the application
 * it started with, while Robolectric makes a new application for every test, so it is pointed at the current one.
 */
object AppHost {
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.cb.sayhi.androidx-startup")
        // mContext is a static field, so null is passed as the target when it is set by
        // reflection.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, ApplicationProvider.getApplicationContext<Application>())
    }
}
