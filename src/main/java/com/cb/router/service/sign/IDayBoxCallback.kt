package com.cb.router.service.sign

/**
 * Told when the day box wants its configuration loaded again.
 */
interface IDayBoxCallback {
    fun onRefreshDayBoxConfig()
}
