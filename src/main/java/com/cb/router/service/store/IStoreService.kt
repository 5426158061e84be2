/*
 * StoreServiceProvider forwards to each method unchanged. All but the last two dialogs take a
 * position and an IStoreCallback.
 */
package com.cb.router.service.store

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The store module's service (/store/service): its charge dialogs, each with the place it was opened from.
 */
interface IStoreService : IProvider {
    fun showVipChargeDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showFirstChargeVipDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showNewUserDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showDiamondWillingDialog(context: Context, position: Int, callback: IStoreCallback?)

    fun showVipWillingDialog(context: Context, position: Int, callback: IStoreCallback?)

    /**
     * Takes openAudio in place of a position.
     */
    fun showInsufficientBalanceDialog(context: Context, openAudio: Boolean, callback: IStoreCallback?)

    fun showPayInsufficientDialog(context: Context, code: String)
}
