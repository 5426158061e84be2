/*
 * Supplies a marquee with a freshly inflated row for each text; count bounds the positions getView
 * accepts.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.sayhimatchui.databinding.LayoutMarqueeBinding

/**
 * The texts a marquee turns through, one layout_marquee row each.
 */
class MarqueeAdapter(private val texts: List<String>) {
    val count: Int get() = texts.size

    /**
     * Inflates without attaching to parent, so the caller adds the row; position must lie in 0
     * until count.
     */
    fun getView(parent: ViewGroup, position: Int): View =
        LayoutMarqueeBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.marqueeDesc.text = texts[position]
        }.root
}
