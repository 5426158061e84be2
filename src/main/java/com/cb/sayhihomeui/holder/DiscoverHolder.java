/*
 * Holds one list item that plays an anchor's cover video in a DiscoverCoverVideo player. The
 * constructor looks up the player view once, and onBind sets up a builder that is kept between
 * binds with the video URL, looping, caching, the play tag and the item position, then builds it
 * onto that player and loads the cover image. getPlayer returns the same player to callers outside
 * the holder.
 */
package com.cb.sayhihomeui.holder;

import android.view.View;

import com.cb.sayhihomeui.R;
import com.library.common.holder.SuperViewHolder;
import com.net.httpworker.entity.AnchorBean;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.video.videoplayer.DiscoverCoverVideo;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class DiscoverHolder extends SuperViewHolder {

    /**
     * Used as the play tag, so every player bound by this holder shares it, and the item position
     * set in onBind tells them apart.
     */
    public final static String TAG = "DiscoverHolder";
    /**
     * Reused across binds; each onBind sets the same options again before build, so values from an
     * earlier item are overwritten.
     */
    private final GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    private DiscoverCoverVideo gsyVideoPlayer;

    public DiscoverHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * The position becomes the play position, and the cover video URL is used for both playback
     * and the cover image.
     */
    public void onBind(int position, AnchorBean itemBean) {
        String coverVideo = itemBean.getCover_video();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(coverVideo)
                .setLooping(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        gsyVideoPlayer.isIfCurrentIsFullscreen();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                    }
                }).build(gsyVideoPlayer);

        gsyVideoPlayer.loadCoverImage(coverVideo, 0);
        GSYVideoType.setShowType(4);
    }

    private void initView() {
        // Looked up once from the constructor so every later onBind works on the same player view.
        gsyVideoPlayer = (DiscoverCoverVideo) getView(R.id.video_player);
    }


    public DiscoverCoverVideo getPlayer() {
        return gsyVideoPlayer;
    }

}
