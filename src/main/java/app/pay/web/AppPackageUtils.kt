/*
 * Looks up the installed version name of one fixed app package, and returns null when that package
 * is not installed.
 */
package app.pay.web

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppPackageUtils {
    @JvmStatic
    fun getPaytmVersion(context: Context): String? {
        val packNames: MutableList<String> = ArrayList()
        try {
            val packages = context.packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES)
            for (pi in packages) {
                val packageName = pi.packageName
                packNames.add(packageName)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val manager = context.packageManager
        var info: PackageInfo?
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That is the
            // only exception caught here, after which the method falls through to return null.
            info = manager.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES)
            return info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }
}
