package com.cb.router.service.sign

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The sign module's dialogs ("/sign/service").
 */
interface ISignService : IProvider {
    fun showTreasureBoxDialog(
        activity: Activity, isClick: Boolean, canOpen: Boolean, leftSeconds: Long, totalSeconds: Long?,
        turntableConfig: List<String>?, callback: IDayBoxCallback
    )
}
