/*
 * Each call looks the service up again through ARouter's navigation, so nothing is cached here. A
 * null lookup turns the call into a no-op.
 */
package com.cb.router.provider

import android.content.Context
import app.url.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IAccountService

/**
 * Reaches the account service through ARouter; while it is absent every call does nothing.
 */
object AccountServiceProvider {
    private val service: IAccountService?
        get() = ARouter.getInstance().navigation(IAccountService::class.java)

    fun showRateScoreApp(context: Context) {
        service?.showRateScoreApp(context)
    }

    fun destroyThirdSdk(context: Context) {
        service?.destroyThirdSdk(context)
    }

    fun logout(context: Context?) {
        // A null context falls back to AppContextHolder's context. tokenError and deviceOffline do
        // the same.
        service?.logout(context ?: AppContextHolder.context)
    }

    fun tokenError(context: Context?) {
        service?.tokenError(context ?: AppContextHolder.context)
    }

    fun deviceOffline(context: Context?) {
        service?.deviceOffline(context ?: AppContextHolder.context)
    }
}
