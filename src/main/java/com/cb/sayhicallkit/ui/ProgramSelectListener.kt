/*
 * Reacts to a program chosen during the call, as long as the call view is still bound. It runs the
 * holder's UI runnables, shows the unlock banner and hands the call UI a ProgramMessage carrying
 * the program's name. It then schedules the banner's next step 3000 ms later on the banner view.
 */
package com.cb.sayhicallkit.ui

import android.view.View
import app.handlers.CallUiRunnable
import com.applovin.exoplayer2.dispatch.SwitchRunnable
import com.applovin.exoplayer2.dispatch2.BinaryArgRunnable
import com.cb.router.service.IProgramCallback
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.net.httpworker.entity.ProgramBean

/**
 * A program ordered during the call: the order button fades out, and the "unlocked" banner slides in and out again.
 */
class ProgramSelectListener(private val activity: CallActivity, private val holder: CallActivity.CallingHolder) : IProgramCallback {
    override fun onProgramSelected(program: ProgramBean) {
        // Without a binding the screen is gone, and nothing happens.
        val binding = holder.binding ?: return
        BinaryArgRunnable(binding, holder, 4).run()
        binding.cslUnlockProLayout.visibility = View.VISIBLE
        CallUiRunnable(holder, ProgramMessage().apply { programName = program.name }, activity, 0).run()
        // Posted on cslUnlockProLayout, so the delayed step is tied to that view.
        binding.cslUnlockProLayout.postDelayed(SwitchRunnable(holder, 2), 3000)
    }
}
