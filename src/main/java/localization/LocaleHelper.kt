/*
 * Reads the first configured locale's language and switches a Resources object to another.
 */
package localization

import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun getLanguage(configuration: Configuration): String = configuration.locales[0].language

    /**
     * Switches the resources to [language], so strings loaded from them afterwards are in it.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLanguage(resources: Resources, language: String) {
        // Works on a copy and hands it to updateConfiguration, which applies it to these
        // resources.
        val configuration = Configuration(resources.configuration)
        // Language only, no country.
        configuration.setLocale(Locale(language))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
