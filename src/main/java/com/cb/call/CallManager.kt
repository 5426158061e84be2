/*
 * Holds the state of the current call for subclasses and callers: the two parties, the channel
 * info, the remote user, the ringing flag, and the anchors seen during calls. Callers register a
 * call's network tasks in the disposable map. disposeAll cancels every task and swaps in a new
 * CallModel, so requests made after it go through a fresh model.
 */
package com.cb.call

import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.model.CallModel
import io.reactivex.disposables.Disposable

/**
 * The state of the one call at a time: who calls whom (callMode 1 while a call is on, 0 when idle), the channel the
 * server granted, the anchors met in calls, and the call's pending tasks.
 */
open class CallManager {
    var callMode: Int = 0
    var caller: String? = null
    var receiver: String? = null
    var callBaseInfo: CallBaseInfo? = null
    protected var remoteUser: String? = null
    protected var ringing = false
    private var callModel = CallModel()
    private val anchors = HashMap<String, AnchorData>()
    /**
     * Insertion order is kept, so disposeAll disposes tasks in the order they were added; null
     * entries are allowed and skipped.
     */
    private val disposableMap = LinkedHashMap<String, Disposable?>()

    /** A new call may start only while none is on. */
    open fun canStartCall(): Boolean = callMode == 0

    fun getCallModel(): CallModel = callModel

    fun getRemoteId(): String? = remoteUser

    /** Whether the call still waits for the other side (ringing). */
    fun setWaiting(ringing: Boolean) {
        this.ringing = ringing
    }

    fun isWaiting(): Boolean = ringing

    fun getAnchorData(anchorId: String?): AnchorData? = anchors[anchorId]

    protected fun putAnchorData(anchor: AnchorData?) {
        // Anchors are keyed by the id's string form, so getAnchorData must be given the same text.
        // A null anchor is ignored, and a repeated id replaces the earlier entry.
        if (anchor != null) anchors[anchor.id.toString()] = anchor
    }

    fun getDisposableMap(): MutableMap<String, Disposable?> = disposableMap

    /** Ends the call's pending tasks; the next call gets a model of its own. */
    protected fun disposeAll() {
        disposableMap.values.forEach { it?.dispose() }
        disposableMap.clear()
        callModel = CallModel()
    }
}
