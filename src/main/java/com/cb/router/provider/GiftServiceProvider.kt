package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IGiftService

/**
 * Reaches the gift service; without it nothing is shown.
 */
object GiftServiceProvider {
    private val service: IGiftService?
        get() = ARouter.getInstance().navigation(IGiftService::class.java)

    @JvmStatic
    fun showGiftDialog(context: Context, listener: Any?) {
        service?.showGiftDialog(context, listener)
    }
}
