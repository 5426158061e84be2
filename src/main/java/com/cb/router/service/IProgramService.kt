package com.cb.router.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The call module's programs (paid shows an anchor performs): the dialog that orders one.
 */
interface IProgramService : IProvider {
    fun showProgramDialog(activity: Activity, peerId: String?, programs: Any?, fromChat: Boolean, listener: Any?)
}
