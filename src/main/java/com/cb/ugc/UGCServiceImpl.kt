/*
 * Registered with ARouter under its path. showPreReportDia puts the type and id into a new Bundle
 * and shows a fresh ReportDialog with it.
 */
package com.cb.ugc

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IUGCService
import com.cb.sayhiugcui.ReportDialog

/**
 * The ugc module's service: the report dialog.
 */
@Route(path = "/ugc/service")
class UGCServiceImpl : IUGCService {
    /**
     * There is nothing to set up when ARouter initialises the service.
     */
    override fun init(context: Context?) {
    }

    override fun showPreReportDia(context: Context?, type: Int, id: String?) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("id", id)
        ReportDialog().showDialog(context, bundle)
    }
}
