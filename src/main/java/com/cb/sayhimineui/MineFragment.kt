/*
 * Fills the mine tab from the server each time it resumes and wires its entries to click handlers.
 * initView sets the listeners once. onResume calls loadMineInfo, whose callback stores the user in
 * UserRepo and then writes coins, card count, name, id and avatar into the view if it still
 * exists. The companion's @JvmStatic functions carry out the entry clicks and use only what they
 * are passed, so Java can call them as static methods.
 */
package com.cb.sayhimineui

import app.handlers.CoinChargeClickListener
import app.handlers.NavClickListener
import app.ui.listener.ActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.cb.sayhimineui.activity.CallLogsActivity
import com.cb.sayhimineui.activity.ChatCardActivity
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhimineui.dialog.AccountDialog
import com.cb.sayhiimkit.ui.HistoryRecordActivity
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.library.common.base.BaseFragment
import com.net.httpworker.entity.UserData
import com.net.httpworker.model.UserModel
import com.net.httpworker.repository.UserRepo

/**
 * The mine tab: the user's avatar, name, id, coins and chat cards from the server, and the entries to the coin
 * store, the VIP page, call logs, chat cards, the video history, the video recommend page, account info and settings.
 */
@Route(path = "/mine/fragment")
class MineFragment : BaseFragment() {
    /**
     * Lazy, so the model is built on the first onResume with the fragment's lifecycle.
     */
    private val userModel by lazy { UserModel(lifecycle) }

    override fun getLayoutResId(): Int = R.layout.fragment_mine

    override fun initView(savedInstanceState: Bundle?) {
        // requireView throws unless the view exists, so this must run after the view is created.
        val root = requireView()
        root.findViewById<View>(R.id.ll_coins).setOnClickListener(CoinChargeClickListener.coinCharge)
        root.findViewById<View>(R.id.ll_vip).setOnClickListener(NavClickListener(this, 10))
        root.findViewById<View>(R.id.iv_avatar).setOnClickListener {
            ARouter.getInstance().build("/ugc/profile/activity").navigation(requireContext())
        }
        // These five entries share the one CoinChargeClickListener.mineClick instance.
        for (id in intArrayOf(R.id.ll_call_logs, R.id.ll_chat_card, R.id.ll_video_history, R.id.ll_video_recommend, R.id.ll_account_info)) {
            root.findViewById<View>(id).setOnClickListener(CoinChargeClickListener.mineClick)
        }
        // The row and the icon each get their own ActionClickListener built with the same
        // arguments.
        for (id in intArrayOf(R.id.ll_settings, R.id.iv_settings)) {
            root.findViewById<View>(id).setOnClickListener(ActionClickListener(this, 14))
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Coins and cards change on other screens, so the page asks again each time it comes back.
        loadMineInfo()
    }

    private fun loadMineInfo() {
        userModel.loadMineInfo(object : UserModel.ResultCallback<UserData?> {
            override fun onResult(data: UserData?) {
                // Kept for the profile page, as its own fetch keeps it.
                UserRepo.keepUser(data?.user)
                // The callback may arrive after the view is gone. The user is stored first, even
                // as null, and only then does a missing view or missing data leave the page
                // unchanged.
                val root = view ?: return
                data ?: return
                root.findViewById<TextView>(R.id.tv_coins).text = data.diamonds.toString()
                root.findViewById<TextView>(R.id.tv_card_num).text = data.card_num.toString()
                // Data without a user updates coins and cards but keeps the old name, id and
                // avatar.
                val user = data.user ?: return
                root.findViewById<TextView>(R.id.tv_name).text = user.nickname
                root.findViewById<TextView>(R.id.tv_user_id).text = getString(R.string.user_id, user.id.toString())
                // Glide is scoped to the fragment, so the request ends with it; the placeholder
                // shows while the avatar loads.
                Glide.with(this@MineFragment).load(user.avatar).placeholder(R.drawable.shape_placeholder)
                    .into(root.findViewById<ImageView>(R.id.iv_avatar))
            }
        })
    }

    companion object {
        /**
         * Call logs, chat cards (with the count the entry shows), the video history, the video recommend page and
         * account info.
         */
        @JvmStatic
        fun onEntryViewClick(view: View) {
            val context = view.context
            // Ids outside the five do nothing.
            when (view.id) {
                R.id.ll_call_logs -> context.startActivity(Intent(context, CallLogsActivity::class.java))
                // The count is read from the clicked entry's tv_card_num. It is whatever
                // loadMineInfo last wrote there, or the layout's initial text before any load.
                R.id.ll_chat_card -> context.startActivity(Intent(context, ChatCardActivity::class.java)
                    .putExtra("card_num", view.findViewById<TextView>(R.id.tv_card_num).text.toString()))
                R.id.ll_video_history -> context.startActivity(Intent(context, HistoryRecordActivity::class.java))
                R.id.ll_video_recommend -> VideoRecommendActivity.start(context)
                R.id.ll_account_info -> AccountDialog().doShow(context)
            }
        }

        /**
         * The VIP page.
         */
        @JvmStatic
        fun onViewClicked(fragment: MineFragment, view: View) {
            ARouter.getInstance().build("/store/vip/activity").navigation(fragment.requireContext())
        }

        @JvmStatic
        fun onSettingsClick(fragment: MineFragment, view: View) {
            // Starts settings through the fragment, so the fragment must be attached for
            // requireContext.
            fragment.startActivity(Intent(fragment.requireContext(), SettingActivity::class.java))
        }
    }
}
