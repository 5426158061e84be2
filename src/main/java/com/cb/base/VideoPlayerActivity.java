/*
 * Screen that plays a single video URL passed in the launch intent. startActivity puts the URL
 * under the "url" extra. BaseActivity.onCreate then binds the layout, and initView reads the extra
 * and wires the back button. initData starts playback only for a non-empty URL, configuring the
 * player once through a GSYVideoOptionBuilder, while pause, resume and destroy are forwarded to
 * the shared GSYVideoManager.
 */
package com.cb.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.cb.base.databinding.ActivityVideoPlayerBinding;
import com.gyf.immersionbar.ImmersionBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayerActivity extends BaseActivity {
    private ActivityVideoPlayerBinding viewBinding;
    private String url;
    private String TAG = "MessagePlayer";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    /**
     * Replaces the base style with a black status bar, dropping the dark-font and keyboard
     * settings.
     */
    @Override
    public void setImmersionStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    public void initViewBinding(View contentView) {
        // contentView is the activity_video_player root handed over by BaseActivity.onCreate, so
        // the binding is ready before initView.
        viewBinding = ActivityVideoPlayerBinding.bind(contentView);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Read here because initData, which runs next, checks it; a missing extra gives null, and
        // playback is skipped.
        url = getIntent().getStringExtra("url");
        viewBinding.videoPlayer.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(url)) {
            startPlayer();
        }
    }

    private void startPlayer() {
        // Touch gestures and auto rotation are off, full screen locks to landscape, and the video
        // caches while playing; sound is unmuted on prepare only outside full screen, unmuted on
        // entering full screen and muted again on leaving it.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setStartAfterPrepared(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        if (!viewBinding.videoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        GSYVideoManager.instance().setNeedMute(false);
                        // The full-screen title comes from the first extra callback argument, cast
                        // to String.
                        viewBinding.videoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        GSYVideoManager.instance().setNeedMute(true);
                    }
                }).build(viewBinding.videoPlayer);
        viewBinding.videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        viewBinding.videoPlayer.startPlayLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager, not only this player's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager may have no current listener, so it is checked before resuming.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onVideoResume(false);
        }
    }

}
