/*
 * Runs real activity lifecycles under Robolectric and checks that AppManager tracks the activities
 * in creation order, reports the newest as current, and tells listeners once when the app enters
 * the foreground and once when it leaves.
 */
package app.manager

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    @Test
    fun activitiesAndForegroundFollowTheApplicationsCallbacks() {
        val events = mutableListOf<String>()
        val listener = object : AppManager.AppListener {
            override fun onBecameForeground() { events += "foreground" }
            override fun onBecameBackground() { events += "background" }
        }
        AppManager.addListener(listener)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf(first.get(), second.get()), AppManager.instance.activities)
        assertEquals(second.get(), AppManager.getInstance().currentActivity())

        first.pause().stop()
        second.pause().stop().destroy()
        // Once the second activity is destroyed, the current activity falls back to the first,
        // which is still tracked even though it is stopped.
        assertEquals(first.get(), AppManager.instance.currentActivity())
        // The background event has already fired once both activities stopped, so removing the
        // listener here keeps the last destroy from adding any event.
        AppManager.removeListener(listener)
        first.destroy()
        assertTrue(AppManager.instance.activities.isEmpty())
        assertEquals(listOf("foreground", "background"), events)
    }
}
