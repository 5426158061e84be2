/*
 * Base fragment that inflates a layout, builds an MVP presenter once its view exists, optionally
 * registers with the default EventBus, and times each visit in whole seconds. The order is
 * onCreateView (getLayoutResId, then initViewBinding), onViewCreated (initView, EventBus
 * registration, then createPresenter and view attachment), and on the first onResume initData.
 * onDestroyView unregisters from EventBus, balancing the registration made in onViewCreated.
 */
package com.library.common.structure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.library.common.rx.RxLifecycleFragment

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import ui.BaseView

abstract class BaseMvpFragment<P : BaseUIPresenter<V>, V : BaseView> :
    RxLifecycleFragment() {

    private var visitStartTime: Long = 0
    var stayDuration: Long = 0

    private var isFirstLoad = true
    var presenter: P? = null

    var isNeedEventBus : Boolean = false

    /**
     * Open so subclasses can supply their own scope; each call of this default returns a fresh
     * MainScope, which runs on the main dispatcher and has to be cancelled by whoever holds it.
     */
    open fun getScope() : CoroutineScope? {
        return MainScope()
    }

    abstract fun createPresenter(): P?

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Called with the inflated root before onCreateView returns, so bindings exist before initView
     * runs in onViewCreated.
     */
    open fun initViewBinding(view: View?){}

    abstract fun initData()

    /**
     * Returns the presenter from a ViewModelProvider scoped to this fragment, so the same instance
     * survives view recreation while the fragment's ViewModel store lives.
     */
    fun initPresenter(pClass: Class<P>): P? {
        presenter = ViewModelProvider(this)[pClass]
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = getLayoutResId()
        // With a layout id of 0 no view is created and initViewBinding receives null.
        // onViewCreated, which sets up the presenter, is then not called.
        val root = if (layoutResId != 0) inflater.inflate(layoutResId, container, false) else null
        initViewBinding(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        // isNeedEventBus must be set before this point and left unchanged. onDestroyView reads the
        // same flag, so changing it in between leaves register and unregister unbalanced.
        registerEventBus()
        // A new presenter is created each time the view is recreated, for example when the
        // fragment returns from the back stack.
        presenter = this.createPresenter()
        if (this is BaseView) {
            presenter?.onAttachView(this as V)
        }
        presenter?.attachLifeCycle(this)
    }

    override fun onPause() {
        super.onPause()
        val curTime = System.currentTimeMillis() / 1000
        val exitTime = curTime - visitStartTime
        // stayDuration is in seconds and is reset in onResume, so it holds only the latest visit.
        stayDuration += exitTime
    }

    override fun onResume() {
        super.onResume()
        stayDuration = 0
        visitStartTime = System.currentTimeMillis() / 1000

        // initData runs once per fragment instance, on the first resume, even if the view is later
        // recreated.
        if (isFirstLoad){
            isFirstLoad = false
            initData()
        }
    }


    fun registerEventBus(){
        if (isNeedEventBus){
            EventBus.getDefault().register(this)
        }
    }

    fun unRegisterEventBus(){
        if (isNeedEventBus){
            EventBus.getDefault().unregister(this)
        }
    }

}
