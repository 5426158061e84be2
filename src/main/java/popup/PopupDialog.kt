/*
 * A full-width popup as high as its content: showUnder sets the content's click listener, installs
 * the content and shows it below the anchor, in that order.
 */
package popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.listener.ActionClickListener

/**
 * A popup under a view: closes on a touch outside it, a tap on its content, or dismiss().
 */
open class PopupDialog : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    init {
        // Focusable, so the popup takes key events and the back key closes it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showUnder(content: View, anchor: View) {
        content.setOnClickListener(ActionClickListener(this, 5))
        contentView = content
        showAsDropDown(anchor)
    }
}
