/*
 * Styled text builds up in memory, and only build puts it on the TextView and turns on link
 * clicks. lastStart marks where the newest piece begins.
 */
package util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: [color] (when set) colours the pieces appended after it, and a
 * clickable span applies to the last piece appended.
 */
class SpannableTextBuilder(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    private var lastStart = 0

    @JvmField
    var color: Int = 0

    fun append(piece: CharSequence) {
        lastStart = text.length
        text.append(piece)
        // 0 means no colour, so fully transparent black cannot be applied through color.
        if (color != 0) {
            text.setSpan(ForegroundColorSpan(color), lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setClickableSpan(span: ClickableSpan) {
        // Before any append, both ends are 0, so the span covers nothing.
        text.setSpan(span, lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build() {
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
