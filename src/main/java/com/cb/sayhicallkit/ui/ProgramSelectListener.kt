package com.cb.sayhicallkit.ui

import com.cb.router.service.IProgramCallback
import com.cb.sayhicallkit.R
import com.net.httpworker.entity.ProgramBean

/**
 * A program ordered during the call: its "unlocked" banner slides in.
 */
class ProgramSelectListener(private val activity: CallActivity, private val holder: CallActivity.CallingHolder) : IProgramCallback {
    override fun onProgramSelected(program: ProgramBean) {
        val binding = holder.binding ?: return
        binding.tvProgramUnlockName.text = program.name
        binding.tvProgramUnlockTxt.text = activity.getString(R.string.str_available_tips)
        binding.cslUnlockProLayout.visibility = android.view.View.VISIBLE
        binding.cslUnlockProLayout.x = -(binding.cslUnlockProLayout.width.takeIf { it > 0 }?.toFloat() ?: 200f)
        binding.cslUnlockProLayout.animate().setDuration(300).translationX(0f)
    }
}
