/*
 * One adapter class implements thirteen listener, factory and continuation interfaces. Most
 * overrides pass their arguments, together with target, to a static helper or function and return
 * its result unchanged. The type of target chosen at construction decides which callbacks can be
 * used, and kind is read only in onRetry. The adapter holds no state beyond these two final fields
 * and starts no threads, so each callback runs on whatever thread invokes it.
 */
package androidx.camera.core.impl.utils.futures

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import billing.BillingResultListener
import com.android.billingclient.api.BillingResult
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhibaseres.MultipleView
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhigiftkit.GridViewPager
import com.cb.sayhiimkit.databinding.ActivityHistoryRecordBinding
import com.cb.sayhiimkit.ui.HistoryRecordActivity
import com.cb.sayhiimkit.ui.SuperFragment
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.photoview.OnViewTapListener
import concurrent.PendingFuture
import java.util.concurrent.CountDownLatch

/**
 * Forwards each listener callback to [target]; [kind] picks the target
 * where several targets share one callback.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    BreadcrumbSource,
    CallbackToFutureAdapter.Resolver<Any?>,
    ProgressiveMediaExtractor.Factory,
    OnQueryDataResultListener<Any?>,
    OnViewTapListener,
    AppAlertDialog.OnButtonClickListener,
    GridViewPager.OnRetryListener,
    MultipleView.OnRetryListener,
    RequirementsWatcher.Listener,
    NavigationBarView.OnItemSelectedListener,
    FragmentResultListener,
    BillingResultListener,
    Continuation<Any?, Any?> {
    /**
     * Every override casts target to the type its own callback expects, so an instance serves only the
     * callbacks that match what target holds; any other call throws ClassCastException.
     */
    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor? {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory)
    }

    /**
     * handler is passed on together with the proxy held in target.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, handler)
    }

    override fun onRequirementsStateChanged(
        watcher: RequirementsWatcher,
        notMetRequirements: Int,
    ) {
        // The watcher and the not-met requirements value are passed on unchanged.
        DownloadManager.a(
            target as DownloadManager,
            watcher,
            notMetRequirements,
        )
    }

    override fun onComplete(
        data: List<Any?>,
        page: Int,
        hasMore: Boolean,
    ) {
        // The query result page, its number and the has-more flag go to the activity unchanged.
        PictureSelectorActivity.y(
            target as PictureSelectorActivity,
            data,
            page,
            hasMore,
        )
    }

    /**
     * CallbackToFutureAdapter.getFuture calls this once, synchronously, with the completer that
     * later settles the future; the returned object serves only as a label in the future's
     * toString.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return Futures.a(target as PendingFuture<*>, completer)
    }

    /**
     * Task calls this after the earlier task completes, whether it succeeded or failed, and the
     * value returned here becomes the result of the continuation task.
     */
    override fun then(task: Task<Any?>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }

    /**
     * The cast checks only for Function2, so a function with other parameter types fails when
     * invoked, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        FragmentKt.a(target as Function2<String, Bundle, Unit>, requestKey, bundle)
    }

    override fun onRetry() {
        // Only kind 6 picks the history target; any other value requires target to be a
        // SuperFragment.
        when (kind) {
            6 -> HistoryRecordActivity.retry(target as ActivityHistoryRecordBinding)
            else -> SuperFragment.retry(target as SuperFragment)
        }
    }

    /**
     * A true result makes NavigationBarView show item as selected; false leaves the selection
     * unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.c(target as NavController, item)
    }

    /**
     * Only billingResult.a reaches the function, and the function's return value is discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBillingResult(billingResult: BillingResult, token: String) {
        (target as Function1<Any?, Any?>).invoke(billingResult.a)
    }

    /**
     * target must be a CallActivity; the timer is cancelled and the button updated before hang-up is
     * requested, with false as the second argument.
     */
    override fun onConfirm() {
        val activity = target as CallActivity
        activity.cancelTimer()
        activity.aboutCallBtn(false)
        CommonCallManager.getInstance().hangUp(
            "\u4e3b\u52a8\u6302\u65ad",
            false,
        )
    }

    /**
     * The tapped view and the tap coordinates go to the adapter unchanged.
     */
    override fun onViewTap(view: View, x: Float, y: Float) {
        PictureSimpleFragmentAdapter.c(
            target as PictureSimpleFragmentAdapter,
            view,
            x,
            y,
        )
    }
}
