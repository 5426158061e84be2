package config

import android.content.Context
import java.util.Locale
import java.util.UUID

/**
 * Build-wide settings. Each can be set with the system property "sayhi.<name>", which is how tests and the start
 * command point the app at the backend on this machine.
 */
object AppConfig {
    @JvmField
    var appId: Int = setting("appId", "1").toInt()

    @JvmField
    var appKey: String = setting("appKey", "sayhi")

    @JvmField
    var apiBaseUrl: String = setting("apiBaseUrl", "http://localhost:8866")

    /**
     * The websocket server, beside the backend.
     */
    @JvmField
    var socketUrl: String = setting("socketUrl", "ws://localhost:8867")

    @JvmField
    var h5BaseUrl: String = setting("h5BaseUrl", apiBaseUrl)

    /**
     * 4 is the debug and test build: screenshots are allowed there, and the ad SDK logs and runs in test mode.
     */
    @JvmField
    var environment: Int = setting("environment", "1").toInt()

    /**
     * The app's id and key at the AnyThink ad SDK.
     */
    @JvmField
    var anyThinkAppId: String? = setting("anyThinkAppId", "sayhi-ads")

    @JvmField
    var anyThinkAppKey: String? = setting("anyThinkAppKey", "sayhi-ads-key")

    /**
     * The app's logo: its launcher icon.
     */
    fun getLogoRes(context: Context): Int = context.applicationInfo.icon

    /**
     * The token that identifies this install for a visitor login, made once and kept.
     */
    fun getVisitorToken(app: Context): String {
        val preferences = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        return preferences.getString("visitor_token", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("visitor_token", it).apply() }
    }

    /**
     * A call's length as minutes and seconds, with hours in front from an hour on: 95000 ms gives "01:35".
     */
    fun formatDuration(ms: Long): String {
        val seconds = ms / 1000
        val clock = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60)
        return if (seconds >= 3600) String.format(Locale.US, "%02d:", seconds / 3600) + clock else clock
    }

    /**
     * A span of milliseconds as hours, minutes and seconds (64800000 is "18:00:00").
     */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    private fun setting(name: String, default: String): String = System.getProperty("sayhi.$name", default)
}
