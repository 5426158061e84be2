package com.cb.router.provider

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ISignService

/**
 * Opens the sign module's dialogs; does nothing while that module is absent.
 */
object SignServiceProvider {
    fun showTreasureBoxDialog(
        activity: Activity, isClick: Boolean, canOpen: Boolean, leftSeconds: Long, totalSeconds: Long?,
        turntableConfig: List<String>?, callback: IDayBoxCallback
    ) {
        ARouter.getInstance().navigation(ISignService::class.java)
            ?.showTreasureBoxDialog(activity, isClick, canOpen, leftSeconds, totalSeconds, turntableConfig, callback)
    }
}
