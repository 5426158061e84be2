/*
 * Only pause and resume are declared here; GSYVideoPlayer's listener also receives prepare,
 * completion and error events.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Stand-in (GSYVideoPlayer is not served): what the manager asks of the player that plays now. */
public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume(boolean seek);
}
