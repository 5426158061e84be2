package util

import android.content.Context
import android.content.res.Configuration
import localization.LanguageCodes
import java.util.Locale

/**
 * App-wide helpers: the app's language and the context that carries it.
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
}
