/*
 * A BehaviorSubject records each lifecycle step, so bindUntilEvent ends a stream when the chosen
 * event is emitted, and a late subscriber starts from the latest event.
 */
package com.library.common.rx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.subjects.BehaviorSubject

/**
 * AppCompatActivity that publishes its lifecycle as [ActivityEvent]s for binding Rx streams.
 */
abstract class RxLifecycleActivity : AppCompatActivity() {
    private val subject = BehaviorSubject.create<ActivityEvent>()

    fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(subject, event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating, starting and resuming events are emitted after super, so the activity is
        // already in that state when streams see them.
        subject.onNext(ActivityEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        subject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        subject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        // Pausing and ending events are emitted before super, so streams bound to them stop before
        // the platform tears the activity down.
        subject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        subject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        subject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }
}
