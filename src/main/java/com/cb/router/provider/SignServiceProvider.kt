package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ISignService

/**
 * Reaches the sign module's service; without it, nothing is shown.
 */
object SignServiceProvider {
    private fun service(): ISignService? = ARouter.getInstance().navigation(ISignService::class.java)

    fun dismissDayBoxDialog() {
        service()?.dismissDayBoxDialog()
    }

    fun showTreasureBoxDialog(
        context: Context?,
        enable: Boolean,
        openBox: Boolean,
        leftSeconds: Long?,
        totalSeconds: Long?,
        turntableConfig: List<String>?,
        iDayBoxCallback: IDayBoxCallback?
    ) {
        service()?.showTreasureBoxDialog(context, enable, openBox, leftSeconds, totalSeconds, turntableConfig, iDayBoxCallback)
    }
}
