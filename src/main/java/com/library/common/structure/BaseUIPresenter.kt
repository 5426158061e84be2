/*
 * Adds a nullable view and EventBus helpers to BasePresenter. start() runs when the observed
 * lifecycle reaches create. When the ViewModel is cleared, onDetach() runs after the parent's
 * cleanup, and the view is then dropped.
 */
package com.library.common.structure

import androidx.lifecycle.LifecycleOwner

import org.greenrobot.eventbus.EventBus

import ui.BaseView

/**
 * UI Model
 */
abstract class BaseUIPresenter<T : BaseView> : BasePresenter() {

    private var view: T? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        start()
    }

    override fun onCleared() {
        super.onCleared()
        onDetach()
        view = null
    }

    abstract fun start()

    abstract fun onDetach()

    fun registerEventBus(){
        // The check makes repeated calls harmless, because EventBus rejects registering the same
        // subscriber twice.
        if (!isRegisterEventBus()){
            EventBus.getDefault().register(this)
        }
    }

    fun unRegisterEventBus(){
        if (isRegisterEventBus()){
            EventBus.getDefault().unregister(this)
        }
    }

    fun isRegisterEventBus() : Boolean {
        return EventBus.getDefault().isRegistered(this)
    }

    fun onAttachView(view: T?) {
        this.view = view
    }

    fun getView() : T?{
        return this.view
    }

    fun setView(view: T?) {
        this.view = view
    }

}
