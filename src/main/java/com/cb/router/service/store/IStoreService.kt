package com.cb.router.service.store

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The store module's dialogs ("/store/service"); position says where in the app the dialog is opened.
 */
interface IStoreService : IProvider {
    fun showVipChargeDialog(activity: Activity, position: Int, callback: IStoreCallback?)
    fun showInsufficientBalanceDialog(activity: Activity, openAudio: Boolean, callback: IStoreCallback)
    fun showNewUserDialog(activity: Activity, position: Int, callback: IStoreCallback)
    fun showPayInsufficientDialog(context: Context, code: String)
    fun showFirstChargeVipDialog(activity: Activity, position: Int, callback: IStoreCallback)
    fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?)
    fun showDiamondWillingDialog(activity: Activity, position: Int, callback: IStoreCallback)
    fun showVipWillingDialog(activity: Activity, position: Int, callback: IStoreCallback)
}
