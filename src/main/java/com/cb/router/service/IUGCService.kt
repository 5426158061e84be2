package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The ugc module's service: the report dialog.
 */
interface IUGCService : IProvider {
    /**
     * Shows the report reasons for the [id] of kind [type] (3 an anchor in a call, 4 a video); the chosen reason is
     * reported to the server.
     */
    fun showPreReportDia(context: Context?, type: Int, id: String?)
}
