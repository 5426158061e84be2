package app.util

import android.app.Application
import app.url.AppContextHolder

object AppUtil {
    fun getApplication(): Application = AppContextHolder.context as Application

    fun getVersionName(): String = AppContextHolder.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }
}
