/*
 * Sets the settings title and gives each row its click handler. About, blacklist, rate and do not
 * disturb use ViewClickDispatcher, account deletion uses NavClickListener and logout uses
 * ActionClickListener. The companion's @JvmStatic functions hold what a click does and take the
 * activity as an argument, so Java callers see plain static methods.
 */
package com.cb.sayhimineui.activity

import app.handlers.NavClickListener
import app.handlers.ViewClickDispatcher
import app.ui.listener.ActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.BaseActivity
import com.cb.router.provider.AccountServiceProvider
import com.cb.sayhiimkit.dialog.DoNotDisturbDialog
import com.cb.sayhimineui.R
import com.cb.sayhimineui.dialog.AccountCancelDialog
import com.cb.sayhimineui.dialog.RateAppDialog
import com.library.common.structure.BaseNoUIPresenter
import ui.BaseView

/**
 * Settings: about, rate the app, do not disturb, account deletion and logout.
 */
class SettingActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_settings)
        // Each of the four rows gets its own dispatcher instance built with the same arguments.
        for (id in intArrayOf(R.id.ll_about, R.id.ll_blacklist, R.id.ll_rate, R.id.ll_do_not_disturb)) {
            findViewById<View>(id).setOnClickListener(ViewClickDispatcher(this, 9))
        }
        findViewById<View>(R.id.ll_delete_account).setOnClickListener(NavClickListener(this, 12))
        findViewById<View>(R.id.tv_logout).setOnClickListener(ActionClickListener(this, 15))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onViewClicked(activity: SettingActivity, view: View) {
            // Any other id does nothing. The blacklist row opens by router path rather than by
            // class.
            when (view.id) {
                R.id.ll_about -> activity.startActivity(Intent(activity, AboutActivity::class.java))
                R.id.ll_blacklist -> ARouter.getInstance().build("/ugc/blacklist/activity").navigation(activity)
                // Both dialogs are shown with a null bundle.
                R.id.ll_rate -> RateAppDialog().showDialog(activity, null)
                R.id.ll_do_not_disturb -> DoNotDisturbDialog().showDialog(activity, null)
            }
        }

        @JvmStatic
        fun onActionClicked(activity: SettingActivity, view: View) {
            AccountCancelDialog().showDialog(activity, null)
        }

        @JvmStatic
        fun onLogoutClick(activity: SettingActivity, view: View) {
            // The whole logout is left to AccountServiceProvider, which gets this activity.
            AccountServiceProvider.logout(activity)
        }
    }
}
