/*
 * Runs one of three tasks picked by kind, with target, payload and extra cast to the types that
 * kind fixes. Kind 0 fills in the program-unlock banner and slides it in, kind 1 forwards to
 * m0_2.a, and any other kind translates a string into the current language and reports through an
 * optional callback.
 */
package app.handlers

import android.content.Context
import android.text.TextUtils
import com.chartboost.sdk.impl.l_2
import com.chartboost.sdk.impl.m0_2
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.ui.CallActivity
import com.gitkb.go.translate.Translate
import analytics.AttributionLogger
import translation.TextTranslator
import translation.TranslateCallback

class CallUiRunnable(
    val target: Any,
    val payload: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as CallActivity.CallingHolder
                val programMessage = payload as ProgramMessage
                val activity = extra as CallActivity

                val binding = holder.binding
                binding?.tvProgramUnlockName?.text = programMessage.programName
                binding?.tvProgramUnlockTxt?.text =
                    activity.getString(R.string.str_available_tips)
                // Start off-screen to the left, then slide in
                val width = binding?.cslUnlockProLayout?.width?.toFloat() ?: 200f
                // Setting x stores translationX as x minus the view's left, so animating
                // translationX to 0 returns the view to its layout spot. For example, left 0 and
                // width 360 start it at -360, and it slides 360 px in over 300 ms. A view not yet
                // measured has width 0 and does not move.
                binding?.cslUnlockProLayout?.x = -width
                binding?.cslUnlockProLayout?.animate()?.apply {
                    duration = 300
                    translationX(0f)
                }
            }
            1 -> m0_2.a(target as m0_2, payload as l_2?, extra as Context?)
            else -> {
                val translator = target as TextTranslator
                val text = payload as String?
                val callback = extra as TranslateCallback?
                try {
                    val language = AttributionLogger.instance.currentLanguage()
                    val request = Translate.TranslateTextRequest.newBuilder()
                        .setText(text)
                        .setTarget(language)
                        .build()
                    val response = translator.client.translateText(request)
                    // A null response or empty text yields "", which the callback receives as a
                    // failure.
                    val result = if (response != null && !TextUtils.isEmpty(response.text)) {
                        response.text
                    } else {
                        ""
                    }
                    if (callback != null) {
                        if (result.isEmpty()) {
                            callback.onFailure()
                        } else {
                            callback.onSuccess(response.text)
                        }
                    }
                } catch (e: Exception) {
                    callback?.onFailure()
                }
            }
        }
    }
}
