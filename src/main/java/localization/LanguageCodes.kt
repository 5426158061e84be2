/*
 * Turns underscores into hyphens so forLanguageTag parses the setting as a tag, then keeps only
 * its language part.
 */
package localization

import java.util.Locale

object LanguageCodes {
    /**
     * The ISO 639 language of a language setting: "pt_BR" and "pt-BR" give "pt", "IN" gives "in".
     */
    @JvmStatic
    fun toCode(language: String): String = Locale.forLanguageTag(language.replace('_', '-')).language
}
