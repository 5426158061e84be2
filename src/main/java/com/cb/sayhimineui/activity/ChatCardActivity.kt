/*
 * Shows the chat-card count passed in the "card_num" extra over a pulsing animation. Its send
 * button opens the pay-insufficient dialog with code "8205". The companion functions repeat the
 * send and back handling for callers that pass the activity in.
 */
package com.cb.sayhimineui.activity

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.cb.base.BaseActivity
import com.cb.router.provider.StoreServiceProvider
import com.cb.sayhimineui.R
import com.cb.sayhimineui.databinding.ActivityChatCardBinding
import com.gyf.immersionbar.ImmersionBar
import com.library.common.structure.BaseNoUIPresenter
import ui.BaseView
import kotlin.math.max

class ChatCardActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    /**
     * Created lazily on first use in initView; animates the scale between 0.8 and 1.
     */
    private val valueAnim: ValueAnimator by lazy { ValueAnimator.ofFloat(0.8f, 1f) }
    /**
     * Null when initViewBinding gets a null view, so every use below goes through a safe call.
     */
    private var binding: ActivityChatCardBinding? = null

    override fun initViewBinding(view: View?) {
        binding = view?.let {ActivityChatCardBinding.bind(view) }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_chat_card
    }

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {

        val cardNum = intent.getStringExtra("card_num")
        binding?.tvChatCardNum?.text = cardNum

        // Scale follows the animated value, and alpha is 1 minus the fraction with a floor of 0.2.
        // At fraction 0.5 the scale is 0.9 and alpha is 0.5. At fraction 0.9 the scale is 0.98 and
        // alpha is max(0.1, 0.2) = 0.2.
        valueAnim.addUpdateListener {
            val value = it.animatedValue as Float
            val alpha = max(1 - it.animatedFraction, 0.2f)
            binding?.animView?.scaleX = value
            binding?.animView?.scaleY = value
            binding?.animView?.alpha = alpha
        }
        valueAnim.duration = 500
        valueAnim.repeatMode = ValueAnimator.REVERSE
        // The animation runs until onDestroy cancels it.
        valueAnim.repeatCount = ValueAnimator.INFINITE
        valueAnim.start()
        binding?.btnSend?.setOnClickListener {
            StoreServiceProvider.showPayInsufficientDialog(this,"8205")
        }
        binding?.ivBack?.setOnClickListener { finish() }
    }

    override fun setImmersionStatusBar() {
        ImmersionBar.with(this).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        valueAnim.cancel()
    }

    companion object {
        @JvmStatic
        fun onSendClick(activity: ChatCardActivity, view: View) {
            StoreServiceProvider.showPayInsufficientDialog(activity, "8205")
        }

        @JvmStatic
        fun onBackClick(activity: ChatCardActivity, view: View) {
            activity.finish()
        }
    }
}
