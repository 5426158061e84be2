package com.cb.sayhihomeui

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.sayhihomeui.activity.MainActivity
import com.net.httpworker.BackendTest
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import prefs.PreferencesHolder
import testing.AppHost

/**
 * A signed-in user past the consent, the main screen as the launcher starts it, and routes of the areas that other
 * modules serve, registered the way their generated tables would.
 */
abstract class HomeHost : BackendTest() {
    @Before
    fun signedIn() {
        PreferencesHolder.getInstance().store.put("show_service_privacy", true)
        AppHost.start()
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    fun MainActivity.homePage(): Fragment =
        supportFragmentManager.findFragmentByTag("main_tab_0")!!.childFragmentManager.fragments.single()

    fun View.tap() {
        performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Registers an activity route (e.g. a page another area serves). */
    fun route(path: String, group: String, page: Class<out Activity>) {
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        routes[path] = RouteMeta.build(RouteType.ACTIVITY, page, path, group, null, -1, Int.MIN_VALUE)
    }

    /** Registers a service under its interface, with the instance ARouter hands out. */
    fun service(type: Class<*>, path: String, impl: Any) {
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        fun map(name: String) = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<Any, Any>
        fun put(name: String, key: Any, value: Any) { replaced += Triple(map(name), key, map(name).put(key, value)) }
        put("providersIndex", type.name, RouteMeta.build(RouteType.PROVIDER, impl.javaClass, path, path.split("/")[1], null, -1, Int.MIN_VALUE))
        put("routes", path, RouteMeta.build(RouteType.PROVIDER, impl.javaClass, path, path.split("/")[1], null, -1, Int.MIN_VALUE))
        put("providers", impl.javaClass, impl)
    }

    /** The service entries replaced, with the values they had, so that the real modules come back afterwards. */
    private val replaced = mutableListOf<Triple<MutableMap<Any, Any>, Any, Any?>>()

    @After
    fun realServices() {
        for ((map, key, old) in replaced.asReversed()) if (old == null) map.remove(key) else map[key] = old
        replaced.clear()
    }
}
