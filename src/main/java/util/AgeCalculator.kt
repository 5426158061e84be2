/*
 * A singleton of unrelated helpers. wrapContext reads language, getAge counts years, and the
 * loading and toast helpers forward to LoadingDialog and ToastHelper. Only one loading dialog is
 * tracked at a time.
 */
package util

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.cb.sayhibaseres.LoadingDialog
import localization.LanguageCodes
import toast.ToastHelper
import java.util.Locale

/**
 * App-wide helpers: the app's language and the context that carries it, and the loading dialog.
 */
object AgeCalculator {
    /**
     * The app's language (a code such as "en", "pt_BR" or "zh-TW"), applied to every screen.
     */
    @JvmField
    var language: String = Locale.getDefault().language

    /**
     * Returns a context whose resources are in [language].
     */
    @JvmStatic
    fun wrapContext(base: Context): Context {
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(Locale(LanguageCodes.toCode(language)))
        return base.createConfigurationContext(configuration)
    }

    /**
     * Age in whole years of a "yyyy-MM-dd" birthday; "" when there is none or it cannot be read.
     */
    @JvmStatic
    fun getAge(birthday: String?): String {
        val date = try {
            // A null birthday returns "" before any parsing; text not in ISO yyyy-MM-dd form
            // throws and is caught.
            java.time.LocalDate.parse(birthday ?: return "")
        } catch (e: Exception) {
            return ""
        }
        // Period counts whole years only, so a birthday whose month and day are still ahead this
        // year gives one year less.
        return java.time.Period.between(date, java.time.LocalDate.now()).years.toString()
    }

    private var loading: LoadingDialog? = null

    /**
     * Shows the loading dialog over [host], an activity or a fragment (a dialog, for instance).
     */
    @JvmStatic
    fun showLoading(host: Any) {
        // Any dialog already shown is dismissed first, so at most one is ever tracked.
        hideLoading()
        // A fragment host shows the dialog on its activity; any other host must be a Context, or
        // the cast throws.
        loading = LoadingDialog().also { it.showDialog(if (host is Fragment) host.activity else host as Context, null as Bundle?) }
    }

    @JvmStatic
    fun showToast(@StringRes res: Int) {
        ToastHelper.getInstance().show(res)
    }

    @JvmStatic
    fun hideLoading() {
        loading?.dismissDialog()
        loading = null
    }
}
