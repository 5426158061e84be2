/*
 * Forwards to IMainService, which is looked up through ARouter on every call. onInit and dispatch
 * go to whatever instance ARouter returns at that moment.
 */
package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IMainService
import com.net.httpworker.entity.LifeEvent

/**
 * Reaches the main screen's service; without it, nothing happens.
 */
object MainServiceProvider {
    private fun service(): IMainService? = ARouter.getInstance().navigation(IMainService::class.java)

    fun onInit(callback: (LifeEvent) -> Unit) {
        service()?.onInit(callback)
    }

    fun dispatch(event: LifeEvent) {
        service()?.dispatch(event)
    }
}
