/*
 * Checks that BaseFragment, with isNeedEventBus set, stays registered on the default EventBus
 * exactly once after its view is torn down and recreated. It also checks that removing the
 * fragment cancels its coroutine scope and takes it off the bus.
 */
package com.library.common.base

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    class EventFragment : BaseFragment() {
        val received = mutableListOf<String>()
        /**
         * The flag is set in init, before any lifecycle callback of the fragment runs.
         */
        init { isNeedEventBus = true }
        override fun getLayoutResId() = com.library.common.R.layout.loading_layout
        override fun initView(savedInstanceState: Bundle?) {}
        override fun initData() {}

        @Subscribe
        fun onEvent(event: String) { received += event }
    }

    @Test
    fun recreatedViewRegistersOnceAndPauseCancelsTheFragmentScope() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = EventFragment()
        val manager = activity.supportFragmentManager
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Detaching and then attaching destroys and recreates the view. Registering twice would
        // make EventBus throw or deliver twice, so received must hold a single hello.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        EventBus.getDefault().post("hello")
        assertEquals(listOf("hello"), fragment.received)
        val scope = fragment.getScope()
        assertTrue(scope.isActive)
        // Removing drives the fragment through pause to destroy. Afterwards the scope taken
        // earlier must be inactive and the fragment must be unregistered.
        manager.beginTransaction().remove(fragment).commitNow()
        assertFalse(scope.isActive)
        assertFalse(EventBus.getDefault().isRegistered(fragment))
    }
}
