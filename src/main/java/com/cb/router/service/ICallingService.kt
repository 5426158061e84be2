package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The call module's service ("/call/service"): calling an anchor from a page of the app, and whether a call is on.
 */
interface ICallingService : IProvider {
    fun call(source: String, anchorId: String)
    fun isCalling(): Boolean
}
