/*
 * ViewModel base that also observes a LifecycleOwner's lifecycle and owns a main-thread coroutine
 * scope. attachLifeCycle stores the owner and subscribes to its lifecycle. onCleared unsubscribes
 * and cancels the job behind viewModelScope, which cancels every coroutine launched in that scope.
 */
package com.library.common.structure

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BasePresenter : ViewModel(), DefaultLifecycleObserver {

    private val viewModelJob: CompletableJob = Job()
    private var lifecycleOwner: LifecycleOwner? = null

    val viewModelScope: CoroutineScope

    fun getLifecycleOwner() : LifecycleOwner?{
        return this.lifecycleOwner
    }

    init {
        // scope on the main dispatcher, cancelled together with viewModelJob
        viewModelScope = CoroutineScope(Dispatchers.Main.plus(viewModelJob))
    }

    fun attachLifeCycle(lifeCycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifeCycleOwner
        // Lifecycle callbacks reach subclasses only after this call. A null owner is stored, but
        // no observer is added.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onCleared() {
        super.onCleared()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        viewModelJob.cancel()
    }

    fun getLifecycle() : Lifecycle?{
        return lifecycleOwner?.lifecycle
    }
}
