/*
 * SignServiceProvider forwards to this interface. The day box takes a container and the treasure
 * box a context, and both take the seconds, the turntable entries and an IDayBoxCallback.
 */
package com.cb.router.service.sign

import android.content.Context
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The sign module's service (/sign/service): the daily sign-in dialog and the day box, as a dialog or in a
 * container.
 */
interface ISignService : IProvider {
    fun showSignDialog(context: Context, autoShow: Boolean)

    fun showDayBoxDialog(
        container: ViewGroup?, enable: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, iDayBoxCallback: IDayBoxCallback?
    )

    fun dismissDayBoxDialog()

    fun showTreasureBoxDialog(
        context: Context?, enable: Boolean, openBox: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, iDayBoxCallback: IDayBoxCallback?
    )

    /**
     * The ad dialogs take an ILookAdDialogCallback rather than an IDayBoxCallback.
     */
    fun showViewAdVipDialog(context: Context?, callback: ILookAdDialogCallback?)

    fun showViewAdCoinDialog(context: Context?, callback: ILookAdDialogCallback?)
}
