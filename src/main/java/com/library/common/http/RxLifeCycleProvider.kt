/*
 * Turns Android Lifecycle callbacks into a stream of ActivityEvent values, so RxJava chains can be
 * ended at a matching event. The constructor registers the provider as an observer. Each callback
 * pushes its event into one BehaviorSubject, and the bind methods build transformers from that
 * subject. The provider unregisters itself after DESTROY, so one instance follows one lifecycle
 * run.
 */
package com.library.common.http

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle

import com.trello.rxlifecycle3.android.ActivityEvent

import com.trello.rxlifecycle3.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * 生命周期RxJava绑定
 */
class RxLifeCycleProvider(val lifeCycle: Lifecycle?) : DefaultLifecycleObserver {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a transformer created
     * after RESUME still sees the current state.
     */
    val subject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()

    init {
        Log.i("RxLifeCycleProvider", "init")
        // With a null lifecycle no event is ever emitted, so nothing bound here is ended by this
        // provider.
        lifeCycle?.addObserver(this)
    }

    /**
     * @return a transformer bound to the activity lifecycle events of [subject].
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindActivity(subject)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        subject.onNext(ActivityEvent.CREATE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        subject.onNext(ActivityEvent.DESTROY)
        // Removing the observer after pushing DESTROY stops further callbacks, but the subject
        // itself is never completed.
        lifeCycle?.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        subject.onNext(ActivityEvent.PAUSE)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        subject.onNext(ActivityEvent.RESUME)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        subject.onNext(ActivityEvent.START)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        subject.onNext(ActivityEvent.STOP)
    }


    /**
     * @param event the Activity event
     * @param T   the Observable type
     * @return a transformer bound to [subject] until [event] is emitted.
     */
    fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(subject, event)
    }

    /**
     * @return an Observable that emits the Android Activity events.
     */
    fun lifecycle(): Observable<ActivityEvent> {
        return subject.hide()
    }

}
