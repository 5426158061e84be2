/*
 * Holds only OnRetryListener, a single-method interface a retry view can call.
 */
package com.cb.sayhigiftkit

/**
 * The gift grid's pages; its error view asks the listener to load the gifts again.
 */
class GridViewPager {
    fun interface OnRetryListener {
        fun onRetry()
    }
}
