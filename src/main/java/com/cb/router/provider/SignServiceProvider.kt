/*
 * Each method resolves ISignService through ARouter at the time of the call and forwards its
 * arguments unchanged. The getter runs on every access, so a service registered later is picked
 * up.
 */
package com.cb.router.provider

import android.content.Context
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ISignService

/**
 * Reaches the sign module's service through ARouter; without it every call does nothing.
 */
object SignServiceProvider {
    private val service: ISignService?
        get() = ARouter.getInstance().navigation(ISignService::class.java)

    fun showSignDialog(context: Context, autoShow: Boolean) {
        service?.showSignDialog(context, autoShow)
    }

    /**
     * The seconds and turntable entries are passed as given, nulls included. The callback is what
     * the service can ask to reload the box's config.
     */
    fun showDayBoxDialog(
        container: ViewGroup?, enable: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, callback: IDayBoxCallback?
    ) {
        service?.showDayBoxDialog(container, enable, leftSeconds, totalSeconds, turntableConfig, callback)
    }

    fun dismissDayBoxDialog() {
        service?.dismissDayBoxDialog()
    }

    fun showTreasureBoxDialog(
        context: Context?, enable: Boolean, openBox: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, callback: IDayBoxCallback?
    ) {
        service?.showTreasureBoxDialog(context, enable, openBox, leftSeconds, totalSeconds, turntableConfig, callback)
    }
}
