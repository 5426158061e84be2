/*
 * Builds one child view per adapter item when the adapter is set, replacing any earlier children,
 * and lets ViewFlipper's own timer turn them.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import adapter.MarqueeAdapter

/**
 * Turns through its adapter's texts, one at a time, every few seconds.
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    private var adapter: MarqueeAdapter? = null

    fun setAdapter(adapter: MarqueeAdapter) {
        this.adapter = adapter
        removeAllViews()
        for (i in 0 until adapter.count) addView(adapter.getView(this, i))
    }

    fun startMarquee() {
        // A single child, or none, is never flipped.
        if (childCount > 1) startFlipping()
    }
}
