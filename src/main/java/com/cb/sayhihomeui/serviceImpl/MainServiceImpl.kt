/*
 * onInit appends each callback, so one added twice runs twice, and dispatch calls them in the
 * order they were added.
 */
package com.cb.sayhihomeui.serviceImpl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IMainService
import com.net.httpworker.entity.LifeEvent

/**
 * Keeps the modules' callbacks (registered at app start) and hands each of them every life event of the main
 * screen. ARouter keeps one instance of a service.
 */
@Route(path = "/main/service")
class MainServiceImpl : IMainService {
    private val callbacks = mutableListOf<(LifeEvent) -> Unit>()

    override fun init(context: Context?) {
    }

    override fun onInit(callback: (LifeEvent) -> Unit) {
        callbacks.add(callback)
    }

    override fun dispatch(event: LifeEvent) {
        // Iterates over a copy, so a callback that registers another during dispatch does not
        // disturb the loop; the new callback gets only later events.
        callbacks.toList().forEach { it(event) }
    }
}
