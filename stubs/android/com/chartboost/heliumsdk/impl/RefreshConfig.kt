/*
 * Stand-ins for the Helium SDK's banner refresh timer and the placements' refresh times (no registry serves the SDK).
 * The timer runs on the main thread: after placementLimit seconds of viewing (at most initialDelay) it reloads the
 * banner; retryCount counts the reloads that failed in a row.
 */
package com.chartboost.heliumsdk.impl

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object PlacementLimits {
    val limits = ConcurrentHashMap<String, Int>()

    operator fun get(placementName: String): Int? = limits[placementName]
}

internal class RefreshConfig(
    val placementLimit: Int,
    val initialDelay: Int,
    var retryCount: Int,
    val loadCallback: () -> Unit
) {
    val handler = Handler(Looper.getMainLooper())
    val refreshRunnable = Runnable { loadCallback() }
    var isRefreshing = false
    var isTimerEnabled = false
    var viewedTime = 0L
    var startTime = 0L

    fun startRefreshTimer() {
        handler.removeCallbacks(refreshRunnable)
        startTime = SystemClock.uptimeMillis()
        handler.postDelayed(refreshRunnable, maxOf(0L, minOf(placementLimit, initialDelay) * 1000L - viewedTime))
    }
}
