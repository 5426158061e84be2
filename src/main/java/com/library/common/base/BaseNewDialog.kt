/*
 * Dialog fragment base that drives subclasses in a fixed order: parseBundle in onCreate, then
 * getRootView, initView and initData in onCreateView, then window sizing in onStart. Each
 * lifecycle callback pushes its FragmentEvent into a BehaviorSubject so Rx streams can be bound to
 * the dialog's lifecycle. onResume and onPause time each visible span in whole seconds. showDialog
 * adds the fragment through the host's FragmentManager, and onDismiss forwards to an optional
 * dismiss listener.
 */
package com.library.common.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import utils.ColorResolver as DisplayUtils

abstract class BaseNewDialog : AppCompatDialogFragment() {
    private var listener: DialogInterface.OnDismissListener? = null

    // 页面停留的時間
    var stayDuration : Long = 0

    //記錄頁面累計存在的時間
    var pageExistTime : Long = 0
    /**
     * Set in onResume together with visitStartTime, so both hold the same second and pauseTime in
     * onPause equals duration.
     */
    private var pageCreateTime: Long = 0

    //記錄頁面開始訪問的時間
    private var visitStartTime : Long = 0

    // 抽象方法，子類必須實現這些方法
    abstract fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun parseBundle(bundle: Bundle?)
    abstract fun initView(view: View?)
    abstract fun initData()
    abstract fun setDialogWidthRate(): Float
    abstract fun setDialogHeightRate(): Float

    //記錄生命周期
    private val subject = BehaviorSubject.create<FragmentEvent>()


    fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // bindFragment ends the stream at the event paired with the latest one, e.g. a stream
        // bound after RESUME completes at PAUSE.
        return RxLifecycleAndroid.bindFragment(subject)
    }

    fun lifecycle(): Observable<FragmentEvent> {
        // hide() exposes the events without letting callers push into the subject.
        return subject.hide()
    }

    fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(subject, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subject.onNext(FragmentEvent.CREATE)
        parseBundle(arguments)
    }

    override fun onStart() {
        super.onStart()
        subject.onNext(FragmentEvent.START)
        val window = dialog?.window
        window?.let {
            val layoutParams = it.attributes

            // The values -1 and -2 select MATCH_PARENT and WRAP_CONTENT. Any other height value is
            // passed through DisplayUtils.dp2px as a dp amount, while any other width value is a
            // fraction of the screen width, e.g. 0.88 × 1080 px gives 950 px.
            val height = when (val heightRate = setDialogHeightRate()) {
                -1f -> ViewGroup.LayoutParams.MATCH_PARENT
                -2f -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> DisplayUtils.dp2px(context, heightRate)
            }
            val width = when (val widthRate = setDialogWidthRate()) {
                -1f -> ViewGroup.LayoutParams.MATCH_PARENT
                -2f -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> ((DisplayUtils.getScreenWidth(context) * widthRate).toInt())
            }
            layoutParams?.width = width
            layoutParams?.height = height
            it.attributes = layoutParams
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        subject.onNext(FragmentEvent.CREATE_VIEW)
        // Window features must be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // FLAG_SECURE keeps the dialog's contents out of screenshots and off non-secure displays.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val rootView = getRootView(inflater, container)
        // initView runs before initData so views are found before data is written into them.
        initView(rootView)
        initData()
        return rootView
    }

    override fun onStop() {
        super.onStop()
        subject.onNext(FragmentEvent.STOP)
    }

    override fun onPause() {
        super.onPause()
        subject.onNext(FragmentEvent.PAUSE)

        val visitEndTime = System.currentTimeMillis()/1000
        val duration: Long = visitEndTime - visitStartTime
        // For example, a resume at 100 s and a pause at 130 s give stayDuration 30 and
        // pageExistTime 30. A later resume at 200 s and pause at 210 s give stayDuration 10 and
        // pageExistTime 40, since onResume resets only stayDuration.
        stayDuration += duration

        val pauseTime: Long = visitEndTime - pageCreateTime
        //計算頁面活躍生命周期
        pageExistTime += pauseTime

    }

    override fun onResume() {
        super.onResume()
        subject.onNext(FragmentEvent.RESUME)
        stayDuration = 0

        //記錄頁面開始訪問的時間，單位：秒
        visitStartTime = System.currentTimeMillis()/1000
        pageCreateTime = System.currentTimeMillis()/1000
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subject.onNext(FragmentEvent.DESTROY_VIEW)
    }


    override fun onDestroy() {
        super.onDestroy()
        subject.onNext(FragmentEvent.DESTROY)
    }

    override fun onDetach() {
        super.onDetach()
        subject.onNext(FragmentEvent.DETACH)
    }

    fun showDialog(context: Context?, bundle: Bundle?) {
        var fragmentManager: FragmentManager? = null

        // Only these hosts yield a manager; for any other context, or null, the call shows
        // nothing.
        when (context) {
            is FragmentActivity -> fragmentManager = context.supportFragmentManager
            is Fragment -> fragmentManager = context.childFragmentManager
        }

        fragmentManager?.let {
            try {
                val tag = this.javaClass.simpleName
                val transaction = it.beginTransaction()
                // A null bundle keeps whatever arguments were set before.
                if (bundle != null) {
                    arguments = bundle
                }
                // An already-added instance is removed and re-added in the same transaction so it
                // is not added twice.
                if (isAdded) {
                    transaction.remove(this)
                }
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
                // Runs the commit immediately, so isAdded is true on return; any exception is
                // printed and swallowed.
                it.executePendingTransactions()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    fun dismissDialog() {
        try {
            this.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDialogCanceledOnTouchOutside(cancel: Boolean) {
        // Does nothing until the dialog exists.
        dialog?.setCanceledOnTouchOutside(cancel)

    }

    fun setDialogCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)

    }

    fun setDialogDismissListener(listener: DialogInterface.OnDismissListener) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
    }
}
