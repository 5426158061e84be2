/*
 * GiftServiceProvider forwards to this service. The callback receives the chosen GiftsBean
 * together with the count.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.GiftsBean

/** The gift module's service (/gift/service): the gift dialog. */
interface IGiftService : IProvider {
    fun showGiftDialog(context: Context, callback: IGiftCallback?)
}

/** The gift (and how many) chosen in the gift dialog. */
interface IGiftCallback {
    fun onGiftSelected(gift: GiftsBean, num: Int)
}
