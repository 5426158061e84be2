/*
 * Extends SuperLikeDialog with a pulsing confirm button: an endless scale animation runs from
 * initView until the button is tapped or the view is destroyed, and the tap sends the super like
 * through the base dialog's sendSuperLike.
 */
package com.cb.sayhiimkit.dialog

import app.handlers.GiftClickListener
import android.animation.ValueAnimator
import android.view.View
import com.ui.view.dialog.SuperLikeDialog

/**
 * The super-like question of a chat: its button pulses until it is pressed, which sends the super like.
 */
class SendSuperLikeDialog : SuperLikeDialog() {
    private var pulse: ValueAnimator? = null

    override fun initView(view: View?) {
        binding.closeBtn.setOnClickListener { dismissDialog() }
        // Scale goes 1 to 1.08 and back over 800 ms and repeats forever, so it has to be cancelled
        // by hand.
        val animator = ValueAnimator.ofFloat(1f, 1.08f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { binding.confirmBtn.scaleX = it.animatedValue as Float; binding.confirmBtn.scaleY = it.animatedValue as Float }
            start()
        }
        // Kept so onDestroyView can stop the pulse when the dialog closes without a tap.
        pulse = animator
        binding.confirmBtn.setOnClickListener(GiftClickListener(animator, this, 3))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pulse?.cancel()
    }

    companion object {
        @JvmStatic
        fun onSuperLikeClick(animator: ValueAnimator, dialog: SendSuperLikeDialog, view: View) {
            // Cancelling leaves the button at whatever scale the last frame set before the super
            // like is sent.
            animator.cancel()
            dialog.sendSuperLike()
        }
    }
}
