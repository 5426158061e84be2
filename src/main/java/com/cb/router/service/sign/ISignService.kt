package com.cb.router.service.sign

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The sign module's service: the day box and its treasure box dialog.
 */
interface ISignService : IProvider {
    fun dismissDayBoxDialog()

    fun showTreasureBoxDialog(
        context: Context?,
        enable: Boolean,
        openBox: Boolean,
        leftSeconds: Long?,
        totalSeconds: Long?,
        turntableConfig: List<String>?,
        iDayBoxCallback: IDayBoxCallback?
    )
}
