/*
 * Collects values until build(), which reads the token at that moment into a new map.
 */
package network

import config.AppConfig
import prefs.PreferencesHolder

/**
 * The parameters of one request. build() adds the app's id and key and the session token, which
 * every request carries.
 */
class RequestParams {
    private val params = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?) {
        params[key] = value
    }

    fun build(): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>("app_id" to AppConfig.appId, "app_key" to AppConfig.appKey)
        map["token"] = PreferencesHolder.getInstance().token
        // Added last, so a caller's own token, app_id or app_key wins.
        map.putAll(params)
        return map
    }
}
