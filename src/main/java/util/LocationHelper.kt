package util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.url.AppContextHolder

/**
 * The device's last known location, read once the location permission is granted.
 */
class LocationHelper private constructor() {
    var location: Location? = null
        private set

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val manager = AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    }

    companion object {
        private val instance = LocationHelper()

        @JvmStatic
        fun getInstance(): LocationHelper = instance
    }
}
