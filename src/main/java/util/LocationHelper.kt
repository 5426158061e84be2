/*
 * requestLocation takes the last known fix from the first enabled provider that has one, then
 * reverse-geocodes it into a single address and writes the country name and code to the user
 * preferences. Nothing is measured fresh. If no provider has a cached fix, location becomes null
 * and the stored country stays as it was.
 */
package util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import app.url.AppContextHolder
import prefs.PreferencesHolder
import java.io.IOException
import java.util.Locale

/**
 * The device's last known location, read once the location permission is granted, and the country it is in, kept
 * as the user's country (its name and code) for the home's country tabs.
 */
class LocationHelper private constructor() {
    var location: Location? = null
        private set

    /** In English, as the home's country list names the countries. */
    val geocoder by lazy { Geocoder(AppContextHolder.context, Locale.ENGLISH) }

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val manager = AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The permission lint check is suppressed, so callers must already hold a location
        // permission, or getLastKnownLocation throws a SecurityException.
        location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        val place = location ?: return
        try {
            @Suppress("DEPRECATION")
            val address = geocoder.getFromLocation(place.latitude, place.longitude, 1)?.firstOrNull() ?: return
            // A missing name or code is stored as an empty string, so getCountryCode then reads
            // "".
            PreferencesHolder.getInstance().store.put("user_country_name", address.countryName ?: "")
            PreferencesHolder.getInstance().store.put("user_country_code", address.countryCode ?: "")
        } catch (e: IOException) {
            // No geocoder or no network: the country stays unknown.
            e.printStackTrace()
        }
    }

    companion object {
        private val instance = LocationHelper()

        @JvmStatic
        fun getInstance(): LocationHelper = instance
    }
}
