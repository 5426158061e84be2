package com.cb.router.service.store

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The store module's service (/store/service); only the members the mine screens call.
 */
interface IStoreService : IProvider {
    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showPayInsufficientDialog(context: Context, code: String)
}
