/*
 * Each click helper keeps its last-accepted time in a variable captured per call, so every
 * listener set this way has its own state. setOnThrottledClickListener is the same as
 * clickWithDebounce.
 */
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
        // Dropped clicks do not move last. With a 500 ms interval, clicks at 1000, 1300 and 1600
        // ms run, are skipped and run, because 1600 is 600 ms after the last accepted click.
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
    // true tells RecyclerView that adapter changes do not change its own size.
    setHasFixedSize(fixedSize)
}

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
