package com.cb.router.provider

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService

/**
 * Opens the store module's dialogs; does nothing while that module is absent.
 */
object StoreServiceProvider {
    private val service: IStoreService?
        get() = ARouter.getInstance().navigation(IStoreService::class.java)

    fun showVipChargeDialog(activity: Activity, position: Int, callback: IStoreCallback?) {
        service?.showVipChargeDialog(activity, position, callback)
    }

    fun showInsufficientBalanceDialog(activity: Activity, openAudio: Boolean, callback: IStoreCallback) {
        service?.showInsufficientBalanceDialog(activity, openAudio, callback)
    }

    fun showNewUserDialog(activity: Activity, position: Int, callback: IStoreCallback) {
        service?.showNewUserDialog(activity, position, callback)
    }

    fun showPayInsufficientDialog(context: Context, code: String) {
        service?.showPayInsufficientDialog(context, code)
    }

    fun showFirstChargeVipDialog(activity: Activity, position: Int, callback: IStoreCallback) {
        service?.showFirstChargeVipDialog(activity, position, callback)
    }

    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showCoinChargeDialog(context, position, callback)
    }

    fun showDiamondWillingDialog(activity: Activity, position: Int, callback: IStoreCallback) {
        service?.showDiamondWillingDialog(activity, position, callback)
    }

    fun showVipWillingDialog(activity: Activity, position: Int, callback: IStoreCallback) {
        service?.showVipWillingDialog(activity, position, callback)
    }
}
