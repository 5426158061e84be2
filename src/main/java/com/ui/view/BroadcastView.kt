/*
 * One Runnable reposts itself to step the banner: showBroadcast resets the state and shows the
 * first line at once, and each showNext sets the text, reports the line with its index, then
 * advances and schedules the next step.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cb.sayhihomeui.R
import com.net.httpworker.entity.BroadcastInfo

/**
 * A one-line banner of broadcasts: shows each line in turn (every 3 s), again from the first when loop is set,
 * and tells onShow which line it shows.
 */
class BroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var lines: List<BroadcastInfo> = emptyList()
    private var index = 0
    private var loop = false
    private var onShow: ((Int, BroadcastInfo) -> Unit)? = null
    private val next = Runnable { showNext() }

    fun showBroadcast(loop: Boolean, colorRes: Int, list: List<BroadcastInfo>, onShow: (Int, BroadcastInfo) -> Unit) {
        // Cancels a step left over from an earlier list, so two cycles never run at once.
        removeCallbacks(next)
        this.loop = loop
        this.onShow = onShow
        lines = list.toList()
        index = 0
        setTextColor(ContextCompat.getColor(context, colorRes))
        showNext()
    }

    private fun showNext() {
        if (index >= lines.size) {
            // Without loop, or with no lines, nothing is reposted and the last text stays.
            if (!loop || lines.isEmpty()) return
            index = 0
        }
        val info = lines[index]
        text = context.getString(R.string.broadcast_line, info.nickname, info.gift_name, info.anchor_nickname)
        onShow?.invoke(index, info)
        index++
        postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the cycle; only showBroadcast starts it again.
        removeCallbacks(next)
    }
}
