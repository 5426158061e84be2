/*
 * swipe() only reaches a CardStackLayoutManager, which decides whether the swipe happens; with
 * another layout manager or none it does nothing.
 */
package com.ui.view.cardstack

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView of a card stack (laid out by a CardStackLayoutManager): swipe() throws the top card away.
 */
class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun swipe(direction: Direction) {
        (layoutManager as? CardStackLayoutManager)?.swipe(direction)
    }
}
