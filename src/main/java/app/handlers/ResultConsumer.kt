/*
 * An RxJava Consumer whose reaction to each emitted value depends on `type`. Type 0 ignores the
 * value and replays the program animation on the holder's binding. Type 1 casts it to a list for
 * HotFragment, and type 2 and every other type cast it to a Long tick for ChattingActivity or
 * ActivityControllerImpl.
 */
package app.handlers

import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhiimkit.ui.ChattingActivity
import com.library.common.dialogmanager.ActivityControllerImpl
import io.reactivex.functions.Consumer

class ResultConsumer(@JvmField val target: Any, @JvmField val type: Int) :
    Consumer<Any> {

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                // Replay the video program animation twice more
                val mHolder = target as CallActivity.CallingHolder
                // A null binding or view makes both calls no-ops, with no error.
                mHolder.binding?.ivVideoProgram?.repeatCount=2
                mHolder.binding?.ivVideoProgram?.playAnimation()
            }
            1 -> {
                HotFragment.onListLoaded(target as HotFragment, t as List<*>)
            }
            2 -> {
                ChattingActivity.onTick(target as ChattingActivity, t as Long)
            }
            else -> {
                ActivityControllerImpl.onTimerTick(target as ActivityControllerImpl, t as Long)
            }
        }
    }
}
