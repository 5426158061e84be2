package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The gift module's service: the gift dialog.
 */
interface IGiftService : IProvider {
    fun showGiftDialog(context: Context, listener: Any?)
}
