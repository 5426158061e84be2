/*
 * onInit takes a callback for LifeEvent values, and dispatch takes a single LifeEvent.
 * MainServiceProvider forwards both.
 */
package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.LifeEvent

/**
 * The main screen's service: modules wait here for the main screen's life events.
 */
interface IMainService : IProvider {
    fun onInit(callback: (LifeEvent) -> Unit)

    fun dispatch(event: LifeEvent)
}
