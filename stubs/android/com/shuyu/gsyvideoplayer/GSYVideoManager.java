/*
 * This manager holds one current player and a mute flag but no media player of its own, unlike
 * GSYVideoPlayer's manager; each player here owns its MediaPlayer.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's manager (the library is not served): it knows the one player that plays now,
 * pauses and releases it, and keeps the mute setting that player applies to its sound.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (current != null) current.applyMute(needMute);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** The player that plays now, or null when none has started. */
    public GSYMediaPlayerListener listener() {
        return current;
    }

    /** A player that starts stops the one before it. */
    public void setListener(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) INSTANCE.current.release();
        INSTANCE.current = null;
    }
}
