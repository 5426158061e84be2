package com.library.common.ext

import android.os.SystemClock
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * A click listener that ignores the clicks coming within interval ms of the last one it passed on.
 */
fun View.setThrottledClickListener(interval: Long, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action(it)
        }
    }
}
