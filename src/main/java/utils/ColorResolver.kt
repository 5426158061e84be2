/*
 * Resource helpers that accept null: a null context gives density 1, width 0 and colour 0 instead
 * of an exception.
 */
package utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Screen sizes and colours from resources.
 */
object ColorResolver {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    /**
     * The end of a match (its success page closed or left for a chat or call). Nothing of it stays to be released
     * here: the searching page clears the matching state itself.
     */
    @JvmStatic
    fun onMatchEnd() {
    }

    @JvmStatic
    fun getColor(context: Context?, @ColorRes res: Int): Int = if (context == null) 0 else ContextCompat.getColor(context, res)
}
