/*
 * One lazily made instance holds the RtcEngine and fans the engine's channel events out to the
 * registered handlers. init must run first, because until then the video and channel calls do
 * nothing and joinChannel returns false. release tears the engine down and resets the state so
 * that init can build it again.
 */
package com.cb.rtc

import android.content.Context
import android.util.Log
import android.view.View
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/**
 * The app's one video engine: made once with the application context, then used for the camera preview, the local
 * view and the call channel. Channel events go to the handlers added with [addHandler].
 */
class RtcManager private constructor() {
    var rtcEngine: RtcEngine? = null
        private set
    var initialized = false
        private set
    private val handlers = mutableListOf<IRtcEngineEventHandler>()

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Log.i("[ RtcManager ]", "joined $channel as $uid")
            // Iterates over a copy, so a handler may add or remove handlers from inside its
            // callback. The other events do the same.
            handlers.toList().forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            handlers.toList().forEach { it.onLeaveChannel(stats) }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            handlers.toList().forEach { it.onUserJoined(uid, elapsed) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            handlers.toList().forEach { it.onUserOffline(uid, reason) }
        }
    }

    fun init(context: Context) {
        // Repeated calls return at once. After a failed create, initialized stays false, so a
        // later call tries again.
        if (initialized) return
        try {
            rtcEngine = RtcEngine.create(context.applicationContext, APP_ID, eventHandler)
            initialized = true
        } catch (e: Exception) {
            Log.e("[ RtcManager ]", "RtcEngine create failed", e)
        }
    }

    fun addHandler(handler: IRtcEngineEventHandler) {
        handlers += handler
    }

    fun removeHandler(handler: IRtcEngineEventHandler) {
        handlers -= handler
    }

    fun createTextureView(context: Context): View = RtcEngine.CreateTextureView(context)

    fun setupLocalVideo(uid: Int, view: View) {
        rtcEngine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    fun setupRemoteVideo(uid: Int, view: View) {
        rtcEngine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    /**
     * Returns true only when an engine exists and the join returns 0. With no engine the result is
     * null, which is not 0, so it returns false.
     */
    fun joinChannel(token: String?, channel: String, uid: Int): Boolean = rtcEngine?.joinChannel(token, channel, "", uid) == 0

    fun leaveChannel() {
        rtcEngine?.leaveChannel()
    }

    fun release() {
        rtcEngine?.leaveChannel()
        // Destroys the engine and then clears both fields, so the next init creates a new engine.
        // The handlers stay registered.
        RtcEngine.destroy()
        rtcEngine = null
        initialized = false
    }

    companion object {
        private const val APP_ID = "sayhi"
        private val INSTANCE by lazy { RtcManager() }

        @JvmStatic
        fun getInstance(): RtcManager = INSTANCE

        val instance: RtcManager
            /**
             * The getter gets a different JVM name so it does not clash with the static
             * getInstance above.
             */
            @JvmName("instanceRef") get() = INSTANCE
    }
}
