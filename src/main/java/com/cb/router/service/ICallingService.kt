/*
 * CallingServiceProvider finds this through ARouter and treats its absence as no call running.
 */
package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The call module's service: starts a call to an anchor.
 */
interface ICallingService : IProvider {
    fun call(source: String?, anchorId: String?)

    fun isCalling(): Boolean
}
