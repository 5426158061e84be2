package com.cb.report

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.net.httpworker.entity.AnchorBean
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * Sends the app's events to every analytics service; each is null until [init].
 */
object AnalyticsTracker {
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set
    var thinkingAnalytics: ThinkingAnalyticsSDK? = null
        private set
    var facebookLogger: AppEventsLogger? = null
        private set

    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        thinkingAnalytics = ThinkingAnalyticsSDK()
        facebookLogger = AppEventsLogger.newLogger(context)
    }

    fun setUserId(id: String) {
        firebaseAnalytics?.setUserId(id)
    }

    @JvmStatic
    fun track(key: String, params: Map<out String?, Any?>?) {
        val bundle = Bundle()
        params?.forEach { (name, value) -> bundle.putString(name, value?.toString()) }
        thinkingAnalytics?.track(key, params?.let { JSONObject(it) })
        firebaseAnalytics?.logEvent(key, bundle)
        facebookLogger?.logEvent(key, bundle)
    }

    /**
     * The anchors of list whose rows the RecyclerView shows now.
     */
    fun visibleItems(rv: RecyclerView?, list: List<AnchorBean>): List<AnchorBean> {
        val manager = rv?.layoutManager ?: return emptyList()
        return (0 until manager.childCount).mapNotNull { manager.getChildAt(it) }
            .map { manager.getPosition(it) }.filter { it in list.indices }.map { list[it] }
    }
}
