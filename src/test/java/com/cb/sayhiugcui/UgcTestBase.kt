/*
 * Base for the UGC screen tests. Before each test it starts the app host and stores the server's
 * user id in the preferences. It also offers helpers to call the backend, run the main looper, tap
 * views, and find dialogs and toasts.
 */
package com.cb.sayhiugcui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.library.common.base.BaseNewDialog
import com.net.httpworker.BackendTest
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testing.AppHost
import java.time.Duration

/**
 * The ugc tests: the app started against the backend stand-in, the signed-in user's id kept as the login keeps it.
 */
abstract class UgcTestBase : BackendTest() {
    val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun startApp() {
        AppHost.start()
        PreferencesHolder.getInstance().userId = userInfo()["id"].asString
    }

    /** The user as the server holds it. */
    fun userInfo(): JsonObject = post("v1/user/profile", JsonObject())["data"].asJsonObject["user"].asJsonObject

    fun update(type: Int, value: String) = post("v1/user/profile/update", JsonObject().apply {
        addProperty("type", type)
        addProperty("value", value)
    })

    /** Runs the main looper with its clock (delayed posts, animations) until the condition holds. */
    fun settle(condition: () -> Boolean) {
        // Five seconds of real time. Each round sleeps 5 ms and moves the looper's clock 100 ms,
        // so delayed work runs far faster than real time.
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not settled within 5 s" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Runs only what is due now, without moving the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every tap drains the looper so the click's posted work has run before the next assert.
     */
    fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun Activity.tap(id: Int) = window.decorView.tap(id)

    /**
     * Finds a dialog fragment by a tag equal to its class's simple name; null once it is dismissed
     * or if it was never shown under that tag.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseNewDialog> FragmentActivity.dialog(type: Class<T>): T? =
        supportFragmentManager.findFragmentByTag(type.simpleName) as T?

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
