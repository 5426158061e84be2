/*
 * Fragment base that inflates getLayoutResId in onCreateView, then calls initView and registers
 * with EventBus once the view exists. It runs initData on the first resume only and unregisters
 * from EventBus in onDestroyView. It also keeps a main-thread coroutine scope that every pause
 * cancels and getScope replaces on demand.
 */
package com.library.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.library.common.rx.RxLifecycleFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.EventBus

/**
 * @name BaseFragment
 * @description 基礎fragment
 */
abstract class BaseFragment : RxLifecycleFragment() {
    /**
     * Read at registration in onViewCreated and again at unregistration in onDestroyView; keep it
     * unchanged in between so the two match.
     */
    var isNeedEventBus = false

    /**
     * Cleared on the first onResume, so initData runs once per instance even across later resumes.
     */
    private var isFirstLoad = true

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initViewBinding(view: View?) {}

    abstract fun initData()

    val isInit: Boolean
        get() = !isFirstLoad

    private var scope = MainScope()

    /**
     * The scope that onPause cancels; a new one is made for work started after that.
     */
    open fun getScope(): CoroutineScope {
        // A cancelled scope stays inactive, so a fresh MainScope is needed for work launched after
        // a pause.
        if (!scope.isActive) scope = MainScope()
        return scope
    }

    open fun registerEventBus() {
        if (isNeedEventBus) {
            // EventBus throws if this class has no @Subscribe methods or is already registered, so
            // subclasses that set the flag need a subscriber.
            EventBus.getDefault().register(this)
        }
    }

    open fun unRegisterEventBus() {
        if (isNeedEventBus)
            EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view : View? = null
        val layoutResId = getLayoutResId()
        // A zero id inflates nothing, and initViewBinding then receives null.
        if (layoutResId != 0) {
            view = inflater.inflate(layoutResId, container, false)
        }
        initViewBinding(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        registerEventBus()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterEventBus()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        getScope().cancel()
    }
}
