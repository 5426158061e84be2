/*
 * Uses the same scheme as RxLifecycleActivity, with the fragment's steps from ATTACH to DETACH.
 * bindUntilEvent completes a stream when the chosen event arrives, and the BehaviorSubject gives
 * late subscribers the latest step.
 */
package com.library.common.rx

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment that publishes its lifecycle as [FragmentEvent]s for binding Rx streams.
 */
abstract class RxLifecycleFragment : Fragment() {
    private val subject = BehaviorSubject.create<FragmentEvent>()

    fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(subject, event)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subject.onNext(FragmentEvent.CREATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emitted from onViewCreated, so the view already exists when streams see CREATE_VIEW.
        subject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun onStart() {
        super.onStart()
        subject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        subject.onNext(FragmentEvent.RESUME)
    }

    override fun onPause() {
        // As in the activity, the leaving events are emitted before super.
        subject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        subject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        // Bind view work to DESTROY_VIEW: the fragment can outlive its view and later be shown
        // with a new one.
        subject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        subject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        // This is the last event; streams bound to DETACH end just before the fragment leaves its
        // host.
        subject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}
