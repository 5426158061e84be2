/*
 * A VideoView that remembers its last url. setUp loads only a non-null path. startAfterPrepared
 * starts at once, and again, looping, once the player reports it is prepared.
 */
package com.cb.sayhicallkit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The anchor's recorded video of a strategy call: it plays, looping, as soon as it is prepared.
 */
class CallVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    var url: String? = null
        private set

    fun setUp(url: String?) {
        this.url = url
        // A null url is recorded but leaves the previously set path in place.
        if (url != null) setVideoPath(url)
    }

    fun startAfterPrepared() {
        setOnPreparedListener { player ->
            player.isLooping = true
            start()
        }
        start()
    }
}
