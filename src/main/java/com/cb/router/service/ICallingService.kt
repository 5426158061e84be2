package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/** The call module's service (/call/service). */
interface ICallingService : IProvider {
    fun call(source: String, anchorId: String)
}
