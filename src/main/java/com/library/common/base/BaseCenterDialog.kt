/*
 * Only fixes the two size values BaseNewDialog asks for; a subclass overrides setDialogWidthRate
 * to change the 0.8 share.
 */
package com.library.common.base

/**
 * Dialog in the middle of the screen: 80% of the screen wide unless a subclass says otherwise, and as
 * high as its content.
 */
abstract class BaseCenterDialog : BaseNewDialog() {
    override fun setDialogWidthRate(): Float = 0.8f

    override fun setDialogHeightRate(): Float = -2f
}
