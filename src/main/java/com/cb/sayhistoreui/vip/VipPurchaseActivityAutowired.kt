/*
 * Copies the "source" string extra from the launching intent into VipPurchaseActivity.source,
 * keeping the current value when extras are absent or lack that key.
 */
package com.cb.sayhistoreui.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipPurchaseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Reached through the autowire call in VipPurchaseActivity.initView, before source is
        // first read.
        val substitute = target as VipPurchaseActivity?
        substitute!!.source = if ((substitute.intent.getExtras() == null)) substitute.source else substitute.intent.getExtras()!!
            .getString(
            "source", substitute.source
        )
    }
}
