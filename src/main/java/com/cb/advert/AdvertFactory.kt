/*
 * Keeps one AdvertAdapter, keyed by the adapter's simple class name. The first getAdvert creates a
 * DefaultAdvert and stores it, and later calls return that same instance.
 */
package com.cb.advert

import app.ads.AdvertAdapter
import app.ads.DefaultAdvert

object AdvertFactory {
    val map by lazy { HashMap<String, Any?>() }

    fun getAdvert(): AdvertAdapter {
        val name = AdvertAdapter::class.java.simpleName
        return if (map.isNotEmpty() && map.containsKey(name)) {
            map[name] as AdvertAdapter
        } else {
            val advert = DefaultAdvert()
            map[name] = advert
            advert
        }
    }

}
