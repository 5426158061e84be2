package app.util

import android.app.Application
import app.url.AppContextHolder

object AppUtil {
    fun getApplication(): Application = AppContextHolder.context as Application

    fun getPackageName(): String = AppContextHolder.context.packageName
}
