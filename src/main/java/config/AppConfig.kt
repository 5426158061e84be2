package config

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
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

    @JvmField
    var h5BaseUrl: String = setting("h5BaseUrl", apiBaseUrl)

    /**
     * 4 is the debug and test build: screenshots are allowed there.
     */
    @JvmField
    var environment: Int = setting("environment", "1").toInt()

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
     * A message time: the clock time today, else the date.
     */
    fun formatTime(ms: Long): String {
        val pattern = if (DateUtils.isToday(ms)) "HH:mm" else "yyyy-MM-dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
    }

    private fun setting(name: String, default: String): String = System.getProperty("sayhi.$name", default)
}
