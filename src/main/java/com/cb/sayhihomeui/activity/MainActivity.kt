/*
 * Hosts the main tabs as fragments in a single container; each one is created on its first
 * selection from a route, then hidden or shown afterwards. The first tab is selected in onResume
 * only while no tab has been chosen and the user is logged in, so coming back to the screen keeps
 * the current tab. Tab views are mapped to pages by their child index in the tab bar, which
 * follows the order of ROUTES. Queuing and showing dialogs is passed on to a controller that is
 * built on first use.
 */
package com.cb.sayhihomeui.activity

import app.ui.listener.ActionClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.BaseActivity
import com.cb.home.MainPresenter
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.dialog.ServicePrivacyDialog
import com.library.common.base.BaseNewDialog
import com.library.common.dialogmanager.ActivityController
import com.library.common.dialogmanager.ActivityControllerImpl
import prefs.PreferencesHolder
import ui.BaseView

/**
 * The launcher: asks for consent to the terms on the first run, then hands over to MainPresenter. A logged-in
 * user gets the tabs (home, match, messages, mine); each tab's page is looked up by its route, and a tab whose
 * module is absent stays empty. Dialogs queued for this screen come up one after another.
 */
class MainActivity : BaseActivity<MainPresenter, BaseView>(), ActivityController {
    /**
     * Lazy, so the controller is built only once a dialog is queued or shown.
     */
    private val controller by lazy { ActivityControllerImpl(this) }
    /**
     * -1 means no tab has been chosen yet; onResume relies on it to select the first tab only
     * once.
     */
    private var currentTab = -1

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun createPresenter(): MainPresenter? = initPresenter(MainPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val tabs = findViewById<ViewGroup>(R.id.ll_tabs)
        // Every child of the tab bar gets a listener, and their order must follow ROUTES, because
        // onTabClick turns the child's index into a tab.
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).setOnClickListener(ActionClickListener(this, 3))
    }

    override fun initData() {
        // The flag defaults to false, so the consent dialog comes up on every start until the flag
        // is stored as true.
        if (!PreferencesHolder.getInstance().store.getBoolean("show_service_privacy", false)) {
            val dialog = ServicePrivacyDialog()
            dialog.setConfirmListener(PrivacyDialogCallback(this))
            dialog.showDialog(this, null)
        }
        if (PreferencesHolder.getInstance().isLoggedIn) SignServiceProvider.showSignDialog(this, true)
    }

    override fun onResume() {
        super.onResume()
        // A user who logs in later gets the tabs on the next resume; after that, currentTab stays
        // set.
        if (currentTab < 0 && PreferencesHolder.getInstance().isLoggedIn) selectTab(0)
    }

    fun selectTab(index: Int) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Hides every tab page already added, so only the selected one is visible after the
        // commit.
        ROUTES.indices.forEach { i -> manager.findFragmentByTag(TAG + i)?.let { transaction.hide(it) } }
        // Reuses a page found by its tag; otherwise builds it from its route and adds it under
        // that tag, so each tab's page is built once.
        val page = manager.findFragmentByTag(TAG + index)
            ?: (ARouter.getInstance().build(route(index)).navigation() as? Fragment)?.also {
                transaction.add(R.id.fl_main_container, it, TAG + index)
            }
        page?.let { transaction.show(it) }
        // Allowing state loss lets the switch go through even after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss()
        currentTab = index
        val tabs = findViewById<ViewGroup>(R.id.ll_tabs)
        // Marks only the chosen tab as selected; for example, index 2 selects the third child.
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == index
    }

    /** An audit (role 4) account's match tab is the constellation page, as its home tab is the card stack. */
    private fun route(index: Int) =
        if (index == 1 && PreferencesHolder.getInstance().role == 4) "/match/constellation/fragment" else ROUTES[index]

    override fun enqueueDialog(dialog: BaseNewDialog, bundle: Bundle?) = controller.enqueueDialog(dialog, bundle)

    override fun showNextDialog() = controller.showNextDialog()

    companion object {
        private const val TAG = "main_tab_"
        // Index order is 0 home, 1 match, 2 messages, 3 mine; TAG plus the index names each page's
        // fragment.
        private val ROUTES = listOf("/home/fragment", "/match/fragment", "/im/message/fragment", "/mine/fragment")

        @JvmStatic
        fun onTabClick(activity: MainActivity, view: View) {
            val tabs = activity.findViewById<ViewGroup>(R.id.ll_tabs)
            // The tapped child's position in the bar becomes the tab index.
            activity.selectTab(tabs.indexOfChild(view))
        }

        /** A tap on the main screen's popup opens the tab it tells of (its tag). */
        @JvmStatic
        fun onPopupClick(activity: MainActivity, view: View) {
            (view.tag as? Int)?.let { activity.selectTab(it) }
        }
    }
}
