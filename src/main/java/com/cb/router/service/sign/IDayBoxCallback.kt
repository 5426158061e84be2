package com.cb.router.service.sign

/**
 * Told by the treasure box when the day-box state changed and its config should be loaded again.
 */
interface IDayBoxCallback {
    fun onRefreshDayBoxConfig()
}
