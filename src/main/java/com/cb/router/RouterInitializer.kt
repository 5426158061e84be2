/*
 * At app startup, the initializer fills ARouter's route cache in SharedPreferences with the table
 * names and the installed version, and then it starts ARouter.
 */
package com.cb.router

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts

/**
 * Starts ARouter. The route tables that the annotation processor generates (and arouter-api's own) are named
 * here, so ARouter loads them without scanning the app's dex files (which it cannot do off a device).
 */
class RouterInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
        // The cached version is set to the installed one so that ARouter takes the stored set as
        // current. commit writes synchronously, so the entries are in place before ARouter.init
        // below.
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTE_TABLES)
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .commit()
        ARouter.init(context.applicationContext as Application)
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    private companion object {
        // The app's tables (module "app") and arouter-api's own (module "arouterapi").
        val ROUTE_TABLES = listOf("Root", "Providers").flatMap { table ->
            listOf("app", "arouterapi").map { "${Consts.ROUTE_ROOT_PAKCAGE}.${Consts.SDK_NAME}${Consts.SEPARATOR}$table${Consts.SEPARATOR}$it" }
        }.toSet()
    }
}
