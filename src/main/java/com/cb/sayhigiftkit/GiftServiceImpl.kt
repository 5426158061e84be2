/*
 * The routed gift service. init does nothing, and each showGiftDialog call opens a new GiftDialog
 * wired to the given callback.
 */
package com.cb.sayhigiftkit

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IGiftCallback
import com.cb.router.service.IGiftService

/** The gift module's service: the gift dialog. */
@Route(path = "/gift/service")
class GiftServiceImpl : IGiftService {
    override fun init(context: Context?) {
    }

    override fun showGiftDialog(context: Context, callback: IGiftCallback?) {
        GiftDialog().apply { this.callback = callback }.showDialog(context, null)
    }
}
