/*
 * Plays the set-up URL through one Android MediaPlayer per start; setUp releases any earlier one,
 * and the manager stops the player that started before. Unlike GSYVideoPlayer, this player draws
 * no progress bar or play controls beyond a back and a full-screen icon, and it never enters full
 * screen.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Stand-in for GSYVideoPlayer's standard player (the library is not served), over Android's MediaPlayer: a
 * surface, a title, a back and a full-screen button. It plays the URL set up by the option builder; a tap on it
 * pauses or goes on. It has no full-screen mode of its own.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener, SurfaceHolder.Callback {
    private final SurfaceView surface;
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;
    private MediaPlayer player;
    private String url;
    private boolean looping;
    private boolean startAfterPrepared = true;
    private boolean prepared;
    private String playTag = "";
    private int playPosition = -1;
    private GSYSampleCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        addView(back, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreen, new LayoutParams(96, 96, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> {
            if (isInPlayingState()) onVideoPause(); else if (player != null) onVideoResume(false); else startPlayLogic();
        });
    }

    public void setUp(String url, String videoTitle, boolean looping, boolean startAfterPrepared, String playTag,
                      int playPosition, GSYSampleCallBack callBack) {
        release();
        this.url = url;
        this.looping = looping;
        this.startAfterPrepared = startAfterPrepared;
        this.playTag = playTag;
        this.playPosition = playPosition;
        this.callBack = callBack;
        title.setText(videoTitle);
    }

    /** Prepares the URL and plays it once prepared (or waits for a tap when set not to start after preparing). */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) return;
        release();
        GSYVideoManager.instance().setListener(this);
        player = new MediaPlayer();
        player.setLooping(looping);
        applyMute(GSYVideoManager.instance().isNeedMute());
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startAfterPrepared) mp.start();
            if (callBack != null) callBack.onPrepared(url, title.getText().toString(), this);
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void applyMute(boolean mute) {
        if (player != null) player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public boolean isInPlayingState() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void onVideoPause() {
        if (isInPlayingState()) player.pause();
    }

    @Override
    public void onVideoResume(boolean seek) {
        if (player != null && prepared && !player.isPlaying()) player.start();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public TextView getTitleTextView() {
        return title;
    }

    /**
     * This is always this player, where GSYVideoPlayer gives its full-screen copy while one is
     * showing.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * This is always false here, where GSYVideoPlayer reports true while its full-screen window is
     * showing.
     */
    public boolean isIfCurrentIsFullscreen() {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
