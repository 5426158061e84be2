/*
 * Reads app facts from the stored context; every call needs AppContextHolder.context set first.
 */
package app.util

import android.app.Application
import app.url.AppContextHolder

object AppUtil {
    /**
     * The cast holds because the application itself is what gets stored there.
     */
    fun getApplication(): Application = AppContextHolder.context as Application

    fun getPackageName(): String = AppContextHolder.context.packageName

    /**
     * An icon id of 0 (none set) falls back to the system incoming-call drawable.
     */
    fun getAppIcon(): Int = AppContextHolder.context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_call_incoming

    fun getAppName(): CharSequence = AppContextHolder.context.applicationInfo.loadLabel(AppContextHolder.context.packageManager)

    fun getVersionName(): String = AppContextHolder.context.let {
        // A null versionName gives an empty string.
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }
}
