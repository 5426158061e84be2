/*
 * Passes a card tap to the same handler as the B list's rows, so both open the anchor page with
 * the same extras.
 */
package com.cb.sayhihomeui.adapter

import android.view.View
import com.net.httpworker.entity.AnchorBean

/**
 * The card stack's click: a tap on a card opens the anchor's page.
 */
object CardStackAdapter {
    @JvmStatic
    fun onItemClick(bean: AnchorBean, view: View) = HotAnchorAdapterB.onAnchorClick(bean, view)
}
