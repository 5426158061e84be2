/*
 * Resolves IGiftService through ARouter on every call and forwards to it. The callback is passed
 * on as given, null included.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IGiftCallback
import com.cb.router.service.IGiftService

/**
 * Reaches the gift module; without it no gift dialog opens.
 */
object GiftServiceProvider {
    private fun service(): IGiftService? = ARouter.getInstance().navigation(IGiftService::class.java)

    fun showGiftDialog(context: Context, callback: IGiftCallback?) {
        service()?.showGiftDialog(context, callback)
    }
}
