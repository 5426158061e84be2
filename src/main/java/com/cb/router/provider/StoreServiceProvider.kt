/*
 * Every charge dialog call resolves IStoreService through ARouter anew and forwards its arguments.
 * position is passed through untouched. When no store module is registered, every method returns
 * without effect, and no callback passed in is ever called.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService

/**
 * Reaches the store service through ARouter; while it is absent every call does nothing.
 */
object StoreServiceProvider {
    private val service: IStoreService?
        get() = ARouter.getInstance().navigation(IStoreService::class.java)

    fun showVipChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showVipChargeDialog(context, position, callback)
    }

    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showCoinChargeDialog(context, position, callback)
    }

    fun showFirstChargeVipDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showFirstChargeVipDialog(context, position, callback)
    }

    fun showNewUserDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showNewUserDialog(context, position, callback)
    }

    fun showDiamondWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showDiamondWillingDialog(context, position, callback)
    }

    fun showVipWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showVipWillingDialog(context, position, callback)
    }

    /**
     * This dialog takes openAudio instead of a position and passes it on as given.
     */
    fun showInsufficientBalanceDialog(context: Context, openAudio: Boolean, callback: IStoreCallback?) {
        service?.showInsufficientBalanceDialog(context, openAudio, callback)
    }

    /**
     * This dialog takes a code instead of a callback, so nothing is told how it ends.
     */
    fun showPayInsufficientDialog(context: Context, code: String) {
        service?.showPayInsufficientDialog(context, code)
    }
}
