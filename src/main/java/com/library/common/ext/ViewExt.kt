package com.library.common.ext

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the action on a click unless the previous accepted click was less than [interval] ms before.
 */
fun View.clickWithDebounce(interval: Long, action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action()
        }
    }
}

fun View.setOnThrottledClickListener(interval: Long, action: () -> Unit) = clickWithDebounce(interval, action)

fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, fixedSize: Boolean
) {
    this.layoutManager = layoutManager
    this.adapter = adapter
    setHasFixedSize(fixedSize)
}
