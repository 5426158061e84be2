/*
 * Provides the sign service registered at a router path: a new-user sign dialog, a day box view
 * placed inside a caller's layout, and a treasure box dialog. The day box view is built once, then
 * only rebound with new data on later calls until dismissDayBoxDialog removes it and clears the
 * reference. The treasure box dialog is also created once and reused, and each call replaces its
 * arguments and refresh callback before scheduling a delayed show. Refresh requests from either
 * box reach the caller through IDayBoxCallback.onRefreshDayBoxConfig.
 */
package com.cb.sayhisignui.serviceImpl

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ILookAdDialogCallback
import com.cb.router.service.sign.ISignService
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhisignui.SignNewUserDialog
import com.cb.sayhisignui.TreasureBoxDialog
import com.library.common.base.BaseNewDialog
import com.library.common.dialogmanager.ActivityController

import treasure.TreasureBoxShowTask

/**
 * Description:ISignService的实现类
 */
@Route(path = "/sign/service")
class SignServiceImpl : ISignService {

    /**
     * Created on the first showTreasureBoxDialog call and reused after that; nothing in this class
     * sets it back to null.
     */
    var treasureBoxDialog: TreasureBoxDialog? = null

    /**
     * Non-null from the first successful showDayBoxDialog until dismissDayBoxDialog runs, which
     * stops a second view from being added to the container.
     */
    var dayBoxDialog: DayBoxDialog? = null

    override fun init(context: Context?) {

    }

    override fun showSignDialog(context: Context, autoShow: Boolean) {
        val dialog: BaseNewDialog = SignNewUserDialog()
        val bundle = Bundle()
        // The flag travels in the dialog's arguments under the key autoShow.
        bundle.putBoolean("autoShow", autoShow)
        // A screen with a dialog queue shows it in turn with its other dialogs.
        if (context is ActivityController) context.enqueueDialog(dialog, bundle) else dialog.showDialog(context, bundle)
    }

    override fun showDayBoxDialog(
        container: ViewGroup?,
        enable: Boolean,
        leftSeconds: Long?,
        totalSeconds: Long?,
        turntableConfig: List<String>?,
        iDayBoxCallback: IDayBoxCallback?
    ) {
        try {
            // Only the first call builds the view, attaches it and sets its listener, so an
            // iDayBoxCallback passed on a later call is ignored until the box is dismissed.
            if (dayBoxDialog == null) {
                // With a null container, the view is built from a null context and is never added
                // to a parent.
                dayBoxDialog = DayBoxDialog(container?.context)
                container?.addView(dayBoxDialog)
                dayBoxDialog?.setBoxListener(DayBoxListener(iDayBoxCallback))
            }
            // Every call, including the first, pushes the latest enable flag, countdown and config
            // into the view.
            dayBoxDialog?.bindData(enable, leftSeconds, totalSeconds, turntableConfig)
        } catch (e: IllegalStateException) {
            // An IllegalStateException while building, attaching or binding is printed and not
            // rethrown.
            e.printStackTrace()
        }

    }

    /**
     * Both refresh paths ask the service callback for new config; onClose does nothing.
     */
    internal class DayBoxListener constructor(private val iDayBoxCallback: IDayBoxCallback?) :
        DayBoxDialog.DayBoxListener {
        override fun onClose() {

        }

        override fun onRefresh() {
            iDayBoxCallback?.onRefreshDayBoxConfig()
        }

        override fun onRefreshRetry() {
            iDayBoxCallback?.onRefreshDayBoxConfig()
        }
    }

    override fun dismissDayBoxDialog() {
        // The box's disposable is disposed before the view is torn down, and the reference is then
        // cleared so the next show builds a fresh view.
        dayBoxDialog?.disposable?.dispose()
        dayBoxDialog?.removeAllViews()
        (dayBoxDialog?.parent as? ViewGroup)?.removeView(dayBoxDialog)
        dayBoxDialog = null
    }

    override fun showTreasureBoxDialog(
        context: Context?,
        enable: Boolean,
        openBox: Boolean,
        leftSeconds: Long?,
        totalSeconds: Long?,
        turntableConfig: List<String>?,
        iDayBoxCallback: IDayBoxCallback?
    ) {
        if (treasureBoxDialog == null) {
            treasureBoxDialog = TreasureBoxDialog()
        }
        val bundle = Bundle()
        bundle.putBoolean("openBox", openBox)
        // Missing times are stored as -1; for example, a null leftSeconds with a totalSeconds of
        // 60 gives -1 and 60.
        bundle.putLong("leftSeconds", leftSeconds ?: -1)
        bundle.putLong("totalSeconds", totalSeconds ?: -1)
        turntableConfig?.let {
            // The list is copied into an ArrayList because Bundle stores string lists as
            // ArrayList; with a null list, the key is left out.
            bundle.putStringArrayList("turntableConfig", ArrayList(it))
        }
        treasureBoxDialog?.arguments = bundle

        // The lambda is replaced on every call, so only the newest callback receives refresh
        // requests.
        treasureBoxDialog?.onRefreshDayBox = {
            iDayBoxCallback?.onRefreshDayBoxConfig()
        }
        treasureBoxDialog?.let {
            // The show task is only scheduled when the dialog is not already added; otherwise,
            // just the new arguments and callback take effect.
            if (!it.isAdded) {
                try {
                    // The task runs on the main thread 300 ms later and receives the enable flag,
                    // this service, the context and the same bundle.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TreasureBoxShowTask(
                            enable, this, context, bundle
                        ), 300
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showViewAdVipDialog(
        context: Context?,
        callback: ILookAdDialogCallback?
    ) {

    }

    override fun showViewAdCoinDialog(
        context: Context?,
        callback: ILookAdDialogCallback?
    ) {

    }
}
