/*
 * The one-argument constructor chains to the two-argument one, so both hide the inherited back and
 * full-screen buttons right after the parent builds them.
 */
package com.video.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of an anchor's album video in the preview pager; it has no back or full-screen button.
 */
public class AnchorHomeVideo extends StandardGSYVideoPlayer {
    public AnchorHomeVideo(Context context) {
        this(context, null);
    }

    public AnchorHomeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        getBackButton().setVisibility(GONE);
        getFullscreenButton().setVisibility(GONE);
    }
}
