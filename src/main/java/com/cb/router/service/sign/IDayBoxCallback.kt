/*
 * SignServiceProvider passes this callback on to the day box and the treasure box.
 */
package com.cb.router.service.sign

/** The host of a day box: asked to reload the box's config (its time left) when the box changes. */
interface IDayBoxCallback {
    fun onRefreshDayBoxConfig()
}
