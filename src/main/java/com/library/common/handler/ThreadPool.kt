/*
 * Runs work either on a shared cached background pool or on the Android main thread. The executor
 * and the main-thread handler are the only state, and both are shared by every caller of this
 * singleton.
 */
package com.library.common.handler

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ThreadPool {

    private val executor =
        Executors.newCachedThreadPool(ThreadFactoryImpl())

    private val handler = lazy { Handler(Looper.getMainLooper()) }

    fun runOnMainThread(runnable: Runnable){
        // When the caller is already on the main thread, the runnable runs synchronously before
        // this returns; otherwise it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread){
            runnable.run()
        }else{
            handler.value.post(runnable)
        }
    }

    fun execute(runnable: Runnable){
        executor.execute(runnable)
    }

    private class ThreadFactoryImpl : ThreadFactory{

        private val counter : AtomicInteger = AtomicInteger(0)
        override fun newThread(r: Runnable?): Thread {
            val thread = Thread(r)
            // The counter only appears in the log, and the thread keeps its default name.
            Log.i("ThreadPool","ThreadFactoryImpl: ${thread.name}-${counter.getAndIncrement()}")
            return thread
        }
    }
}
