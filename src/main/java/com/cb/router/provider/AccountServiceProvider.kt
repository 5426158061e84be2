package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IAccountService

/**
 * The account service, looked up by ARouter; nothing happens while the account module is absent.
 */
object AccountServiceProvider {
    private val service: IAccountService?
        get() = ARouter.getInstance().navigation(IAccountService::class.java)

    @JvmStatic
    fun logout(context: Context) {
        service?.logout(context)
    }

    @JvmStatic
    fun tokenError(context: Context) {
        service?.tokenError(context)
    }

    @JvmStatic
    fun deviceOffline(context: Context) {
        service?.deviceOffline(context)
    }
}
