/*
 * Routes the store requests of other modules to the store dialogs. Each method creates a new
 * dialog, gives it the caller's IStoreCallback as charge listener and shows it with the position,
 * as text, as its source. Every method except showVipChargeDialog first calls
 * ProductRepo.refreshProducts, and showPayInsufficientDialog takes no callback at all.
 */
package com.cb.sayhistoreui.serviceImpl

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.cb.sayhistoreui.card.InsufficientBalanceDialog
import com.cb.sayhistoreui.card.PayInsufficientDialog
import com.cb.sayhistoreui.coin.CoinChargeDialog
import com.cb.sayhistoreui.coin.CoinWillingnessDialog
import com.cb.sayhistoreui.coin.FirstChargeDialog
import com.cb.sayhistoreui.coin.NewUserGiftDialog
import com.cb.sayhistoreui.vip.VipChargeDialog
import com.cb.sayhistoreui.vip.VipWillingnessDialog
import com.net.httpworker.repository.ProductRepo

/**
 * The store's dialogs for the other modules; the position (where the dialog was opened) is the order's source.
 * Each show loads the payment methods again, which the dialogs pay with.
 */
@Route(path = "/store/service")
class StoreServiceImpl : IStoreService {
    /**
     * Nothing is set up when the router initialises the service.
     */
    override fun init(context: Context?) {
    }

    override fun showVipChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        // Only this dialog is shown with showPopupWindow, and without calling refreshProducts
        // first.
        VipChargeDialog().apply { setChargeListener(callback) }.showPopupWindow(context, position.toString())
    }

    override fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        // The position becomes the "source" string, so position 3 is passed as "3".
        CoinChargeDialog().apply { setChargeListener(callback) }.show(context, position.toString())
    }

    override fun showFirstChargeVipDialog(context: Context, position: Int, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        FirstChargeDialog().apply { setChargeListener(callback) }.show(context, position.toString())
    }

    override fun showNewUserDialog(context: Context, position: Int, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        NewUserGiftDialog().apply { setChargeListener(callback) }.show(context, position.toString())
    }

    override fun showDiamondWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        CoinWillingnessDialog().apply { setChargeListener(callback) }.show(context, position.toString())
    }

    override fun showVipWillingDialog(context: Context, position: Int, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        // Unlike the coin willingness dialog, this one asks popupProducts for its offer.
        VipWillingnessDialog().apply { setChargeListener(callback) }.show(context, position.toString())
    }

    override fun showInsufficientBalanceDialog(context: Context, openAudio: Boolean, callback: IStoreCallback?) {
        ProductRepo.refreshProducts()
        InsufficientBalanceDialog().apply {
            // openAudio is set on the dialog and also picks the source: "card_audio" when true,
            // "card" otherwise.
            this.openAudio = openAudio
            setChargeListener(callback)
        }.show(context, if (openAudio) "card_audio" else "card")
    }

    override fun showPayInsufficientDialog(context: Context, code: String) {
        ProductRepo.refreshProducts()
        val bundle = Bundle()
        // The code serves as both source and code, and no charge listener is attached to this
        // dialog.
        bundle.putString("source", code)
        bundle.putString("code", code)
        PayInsufficientDialog().showDialog(context, bundle)
    }
}
