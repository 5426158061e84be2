/*
 * Base activity that builds an MVP presenter in onCreate and times the page in whole seconds.
 * onCreate asks the subclass for its presenter, attaches this activity as the view when it
 * implements BaseView, then hands the presenter this lifecycle owner. onResume stamps the visit
 * start and onPause turns the gap into the two durations, so each pause must follow a resume.
 */
package com.library.common.structure

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.library.common.rx.RxLifecycleActivity

import ui.BaseView

abstract class BaseMvpActivity<P : BaseUIPresenter<V>, V : BaseView> :
    RxLifecycleActivity() {

    private var pageCreateTime: Long = 0
    private var visitStartTime: Long = 0
    var stayDuration: Long = 0

    //页面已经存在时间(包含onPause)
    var pageExistTime: Long = 0

    var presenter: P? = null

    /**
     * Gets the presenter from a ViewModelProvider scoped to this activity, so repeated calls
     * return the same instance while the activity's ViewModel store lives; createPresenter may
     * delegate here.
     */
    fun initPresenter(pClass: Class<P>): P? {
        presenter = ViewModelProvider(this)[pClass]
        return presenter
    }

    /**
     * Called from onCreate before the view is attached; returning null skips both view attachment
     * and lifecycle wiring, since both use safe calls.
     */
    abstract fun createPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageExistTime = 0
        presenter = this.createPresenter()
        if (this is BaseView) {
            // The presenter gets a view only when this activity itself implements BaseView; the
            // cast is unchecked.
            presenter?.onAttachView(this as V)
        }
        presenter?.attachLifeCycle(this)

    }

    override fun onPause() {
        super.onPause()
        // Times are whole seconds, so a visit shorter than one second may count as zero.
        val curTime = System.currentTimeMillis() / 1000
        val exitTime = curTime - visitStartTime
        // stayDuration is reset in onResume, so it holds only the latest visit. For example,
        // resume at 100 s and pause at 130 s gives 30.
        stayDuration += exitTime
        // This adds the span since the last onResume. The total is reset only in onCreate.
        pageExistTime = (pageExistTime + (curTime - pageCreateTime))

    }

    override fun onResume() {
        super.onResume()
        stayDuration = 0
        visitStartTime = System.currentTimeMillis() / 1000
        pageCreateTime = System.currentTimeMillis() / 1000
    }
}
