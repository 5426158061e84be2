/*
 * Only three callbacks exist here; GSYVideoPlayer's sample callback has many more, such as one for
 * completion.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Stand-in (GSYVideoPlayer is not served): a player's callbacks, each doing nothing unless overridden. */
public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
