/*
 * The view takes focus first, so the input method has a target when showSoftInput is called with
 * no flags.
 */
package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * View helpers of the app's own screens.
 */
object ViewUtils {
    /** A tap on a text field: it takes the focus and the keyboard opens for it. */
    @JvmStatic
    fun handleInputClick(activity: Activity, view: View) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
