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

    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        service?.showCoinChargeDialog(context, position, callback)
    }

    fun showPayInsufficientDialog(context: Context, code: String) {
        service?.showPayInsufficientDialog(context, code)
    }
}
