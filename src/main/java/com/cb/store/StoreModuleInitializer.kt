/*
 * Sets up the store module at app startup. When the main service reports ON_CREATE, the shared
 * EventSubscriber is registered on the default EventBus and the periodic IntervalTasks tick is
 * started. The initializer is declared to depend on RouterInitializer, so the router's
 * MainServiceProvider is ready before the lifecycle hook is attached.
 */
package com.cb.store

import android.content.Context

import androidx.startup.Initializer

import com.cb.router.RouterInitializer
import com.cb.router.provider.MainServiceProvider
import com.net.httpworker.entity.LifeEvent

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import vip.EventSubscriber
import vip.IntervalTasks

class StoreModuleInitializer : Initializer<Unit> {
    private var timer: Disposable? = null

    override fun create(context: Context) {
        MainServiceProvider.onInit {
            if (it == LifeEvent.ON_CREATE) {
                // The registration check stops a repeated ON_CREATE from registering the
                // subscriber twice, which EventBus rejects with an exception.
                if (!EventBus.getDefault().isRegistered(EventSubscriber)) {
                    EventBus.getDefault().register(EventSubscriber)
                }
                // Runs the periodic task right away and then every 15 seconds; a repeated ON_CREATE
                // replaces the running timer.
                timer?.dispose()
                timer = Observable.interval(0, 15, TimeUnit.SECONDS).subscribe(
                        IntervalTasks.tick
                )
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
                RouterInitializer::class.java
        )
    }
}
