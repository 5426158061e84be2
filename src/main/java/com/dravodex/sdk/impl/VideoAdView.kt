/*
 * Layers a video surface under the HTML ad. The superclass init builds and loads the web view
 * first. This init then stacks a black FrameLayout holding the SurfaceView beneath the transparent
 * web layout, reports the view as created and schedules a timeout on the protocol's UI handler.
 */
package com.dravodex.sdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * Class for video ads.
 */
@SuppressLint("ViewConstructor")
class VideoAdView(
    context: Context,
    html: String?,
    callback: AdCallback,
    viewBaseCallback: ViewBaseCallback,
    protocol: AdProtocol,
    uiHandler: Handler,
    baseUrl: String?,
    surfaceView: SurfaceView?
) : HtmlAdView(context, html, callback, viewBaseCallback, protocol, uiHandler, baseUrl) {
    private var videoLayout: FrameLayout = FrameLayout(context)
    private var surfaceView: SurfaceView? = surfaceView

    init {
        // This runs after the superclass has already loaded the HTML, and a null surface throws
        // IllegalStateException here.
        check(surfaceView != null) { "SurfaceView is not ready. Cannot display video." }
        videoLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        videoLayout.setBackgroundColor(Color.BLACK)
        // Added before rootLayout, so the video draws beneath the transparent web view.
        addView(videoLayout)
        videoLayout.addView(surfaceView)
        addView(rootLayout)
        // callback must be an AdProtocol.ProtocolCallback, or this cast throws.
        val protocolCallback = callback as AdProtocol.ProtocolCallback
        protocolCallback.onViewCreated()
        // Run the protocol's delayed action after 15 seconds
        val outerProtocol = protocolCallback.outer
        outerProtocol.uiHandler.postDelayed({ outerProtocol.onVideoDisplayTimeout() }, 15000L)
    }
}
