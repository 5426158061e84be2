/*
 * Supplies the two size values the base dialog asks for and pins the window to the bottom edge.
 */
package com.library.common.base

import android.view.Gravity

/**
 * Dialog along the bottom edge: the full screen width, as high as its content.
 */
abstract class BaseBottomDialog : BaseNewDialog() {
    override fun setDialogWidthRate(): Float = -1f

    override fun setDialogHeightRate(): Float = -2f

    override fun onStart() {
        super.onStart()
        // Set after super.onStart. If there is no dialog or window yet, nothing happens.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}
