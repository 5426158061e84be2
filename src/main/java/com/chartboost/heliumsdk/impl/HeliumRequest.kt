package com.chartboost.heliumsdk.impl

import android.provider.Settings
import android.util.Log
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.utils.LogController
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Base class for an HTTP POST/GET request.
 *
 * @param listener An object implements [RequestListener] for
 * connection [onSuccess] or [onError] for a request.
 * @param url A target [String] to perform [POST/GET] HTTP requests.
 * @param method Can be [POST/ GET]
 * @property body Req body in case of POST request.
 */
internal abstract class HeliumRequest(val listener: RequestListener, val url: String, val method: String) {

    interface RequestListener {
        /**
         * Called when the request succeeds with a response.
         */
        fun onSuccess(request: HeliumRequest, response: JSONObject)

        /**
         * Called when the request fails to return a response.
         */
        fun onError(request: HeliumRequest, error: HttpError)
    }

    /**
     * Populate the HTTP request body.
     */
    abstract fun prepare()

    /**
     * Contains the JSON body. It is only created for POST requests.
     */
    @JvmField
    var body: JSONObject? = null

    /**
     * Initializes the body object for the POST request.
     */
    init {
        // Only POST requests get a body; for GET it stays null, and RequestExecutor writes a body
        // only when it is non-null and the method is POST.
        if (method == "POST") {
            body = JSONObject()
        }
    }

    /**
     * Add parameter to the POST request body.
     * Add parameters to the request body as long as the request method is POST.
     *
     * @param body The parameters [JSONObject] to add.
     * @param path The JSON path as defined in the parameters table.
     * @param data The value to set at the JSON path.
     */
    fun addBodyParam(body: JSONObject, path: String, data: Any?) {
        // Ignore if data is null or the request method isn't POST
        if (data == null || method != "POST") return

        try {
            // The path is used as a single top-level key, and put replaces any earlier value under
            // it. org.json rejects NaN or infinite numbers with a JSONException, which is only
            // logged here.
            body.put(path, data)
        } catch (e: JSONException) {
            Log.e("HeliumRequest", "JSON heliumError. Cannot put $path/$data value pair in request body")
        }
    }

    /**
     * Get the advertising id.
     * Falls back to the advertising id stored in the system settings when
     * [AdvertisingIdClient] can't provide it.
     *
     * @return Return the advertising id as [String].
     */
    fun getAdvertisingId(): String? {
        // This is null when no context is set. The three listed exceptions are logged and also
        // give null, which leads to the system settings lookup; any other exception propagates to
        // the caller.
        val adInfo = HeliumSdk.getContext()?.let {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(it.applicationContext)
            } catch (e: IOException) {
                LogController.e("Exception raised while retrieving adInfo: " + e.message)
                null
            } catch (e: GooglePlayServicesRepairableException) {
                LogController.e("Exception raised while retrieving adInfo: " + e.message)
                null
            } catch (e: GooglePlayServicesNotAvailableException) {
                LogController.e("Exception raised while retrieving adInfo: " + e.message)
                null
            }
        }

        return if (adInfo != null) {
            // If adInfo exists but its id is null, null is returned and the settings are not
            // consulted.
            adInfo.id
        } else {
            // Read the advertising id and the limit ad tracking flag from the system settings.
            val settingsAdInfo = try {
                HeliumSdk.getContext()?.contentResolver?.let { contentResolver ->
                    val limitAdTracking = try {
                        // getInt throws when the setting is absent. The advertising id is then
                        // never read, so the fallback needs both settings to be present.
                        Settings.Secure.getInt(contentResolver, "limit_ad_tracking")
                    } catch (e: Settings.SettingNotFoundException) {
                        LogController.e("Exception raised while retrieving lmt " + e.message)
                        null
                    }
                    limitAdTracking?.let { lmt ->
                        Settings.Secure.getString(contentResolver, "advertising_id")?.let {
                            HeliumGlobals.AdInfo(it, lmt)
                        }
                    }
                }
            } catch (e: RuntimeException) {
                LogController.e("Exception raised while retrieving ad information: " + e.message)
                null
            }
            // The limit ad tracking value is read, but only the id is returned.
            settingsAdInfo?.advertisingId
        }
    }

}
