/*
 * Setting types for the card stack: swipe directions, the side lower cards peek from, and which
 * swipe kinds (drag is manual, code is automatic) are allowed.
 */
package com.ui.view.cardstack

enum class Direction {
    Left, Right, Top, Bottom
}

/**
 * The side the cards under the top card show out from.
 */
enum class StackFrom {
    None, Top, Bottom
}

enum class SwipeableMethod(val automatic: Boolean, val manual: Boolean) {
    AutomaticAndManual(true, true), Automatic(true, false), Manual(false, true), None(false, false)
}
