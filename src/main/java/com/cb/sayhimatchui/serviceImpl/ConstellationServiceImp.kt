/*
 * Registers an IConstellationService under the ARouter path "/match/service". It reports
 * MatchFragment's matching flag and finishes every open MatchSuccessActivity. init and setUnread
 * do nothing.
 */
package com.cb.sayhimatchui.serviceImpl

import android.content.Context
import app.manager.AppManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IConstellationService
import com.cb.sayhimatchui.MatchFragment
import com.cb.sayhimatchui.MatchSuccessActivity

@Route(path = "/match/service")
class ConstellationServiceImp : IConstellationService {
    override fun init(context: Context?) {

    }


    override fun currentMatching(): Boolean {
        return MatchFragment.isMatching
    }

    override fun setUnread(count: String) {
    }

    /**
     * Walks AppManager's activity list and finishes each MatchSuccessActivity found, whether there
     * are none or several.
     */
    override fun closeMatchSuccessPage() {
        AppManager.getInstance().activities.apply {
            forEach {
                if (it is MatchSuccessActivity) {
                    it.finish()
                }
            }
        }
    }
}
