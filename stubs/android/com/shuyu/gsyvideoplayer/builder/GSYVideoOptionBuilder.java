/*
 * Only seven options reach the player, through one setUp call in build; the six flag setters
 * ignore their argument, whereas GSYVideoPlayer's builder keeps such flags and applies them to the
 * player in build.
 */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in (GSYVideoPlayer is not served): collects a player's options and hands them to it in build. Touch,
 * rotation, landscape lock, full-screen animation and caching have no effect on the stand-in player.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String title = "";
    private boolean looping;
    private boolean startAfterPrepared = true;
    private String playTag = "";
    private int playPosition = -1;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }

    public GSYVideoOptionBuilder setVideoTitle(String title) { this.title = title; return this; }

    public GSYVideoOptionBuilder setLooping(boolean looping) { this.looping = looping; return this; }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) { this.startAfterPrepared = start; return this; }

    public GSYVideoOptionBuilder setPlayTag(String tag) { this.playTag = tag; return this; }

    public GSYVideoOptionBuilder setPlayPosition(int position) { this.playPosition = position; return this; }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { this.callBack = callBack; return this; }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) { return this; }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { return this; }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotate) { return this; }

    public GSYVideoOptionBuilder setLockLand(boolean lock) { return this; }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { return this; }

    public GSYVideoOptionBuilder setNeedLockFull(boolean lock) { return this; }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, title, looping, startAfterPrepared, playTag, playPosition, callBack);
    }
}
