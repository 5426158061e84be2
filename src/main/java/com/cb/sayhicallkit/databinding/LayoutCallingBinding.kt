/*
 * Binds the views of layout_calling by id for the call screen. inflate creates the root without
 * attaching it, optionally adds it to the parent itself, and hands it to the private constructor,
 * which resolves every child at once. getRoot returns that same FrameLayout, so the binding and
 * its root always belong together.
 */
package com.cb.sayhicallkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.widget.CallVideoPlayer

/**
 * View binding of layout_calling.
 */
class LayoutCallingBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * All lookups run once, at construction. Each property is non-null, so a layout that lacks any
     * of these ids makes construction throw instead of leaving a null to surface later.
     */
    val remoteViewLayout: FrameLayout = rootView.findViewById(R.id.remoteViewLayout)
    val videoPlayer: CallVideoPlayer = rootView.findViewById(R.id.videoPlayer)
    val localViewLayout: FrameLayout = rootView.findViewById(R.id.localViewLayout)
    val tvName: TextView = rootView.findViewById(R.id.tvName)
    val tvCallState: TextView = rootView.findViewById(R.id.tvCallState)
    val cslUnlockProLayout: View = rootView.findViewById(R.id.cslUnlockProLayout)
    val tvProgramUnlockName: TextView = rootView.findViewById(R.id.tvProgramUnlockName)
    val tvProgramUnlockTxt: TextView = rootView.findViewById(R.id.tvProgramUnlockTxt)
    val sendLikeLayout: View = rootView.findViewById(R.id.sendLikeLayout)
    val sendLikeLottieTv: TextView = rootView.findViewById(R.id.sendLikeLottieTv)
    val tvTime: TextView = rootView.findViewById(R.id.tvTime)
    val tvGiftTip: TextView = rootView.findViewById(R.id.tvGiftTip)
    val tvMessages: TextView = rootView.findViewById(R.id.tvMessages)
    val inputLayout: View = rootView.findViewById(R.id.inputLayout)
    val etMessageInput: EditText = rootView.findViewById(R.id.etMessageInput)
    val tvSend: View = rootView.findViewById(R.id.tvSend)
    val callButtons: View = rootView.findViewById(R.id.callButtons)
    val flMike: View = rootView.findViewById(R.id.flMike)
    val ivCamera: View = rootView.findViewById(R.id.ivCamera)
    val ivGift: View = rootView.findViewById(R.id.ivGift)
    val cslProgramLayout: View = rootView.findViewById(R.id.cslProgramLayout)
    val ivVideoProgram: LottieAnimationView = rootView.findViewById(R.id.ivVideoProgram)
    val flLike: View = rootView.findViewById(R.id.flLike)
    val likeImg: LottieAnimationView = rootView.findViewById(R.id.likeImg)
    val ivReport: View = rootView.findViewById(R.id.ivReport)
    val ivAccept: View = rootView.findViewById(R.id.ivAccept)
    val ivHangUp: View = rootView.findViewById(R.id.ivHangUp)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutCallingBinding {
            // Inflating against the parent with attachToRoot false lets the parent supply layout
            // params while the binding decides about attaching.
            val root = inflater.inflate(R.layout.layout_calling, parent, false)
            // With attachToParent true but a null parent, nothing is attached and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            return LayoutCallingBinding(root as FrameLayout)
        }
    }
}
