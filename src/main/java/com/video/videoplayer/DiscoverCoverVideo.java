/*
 * Adds its own ImageView over the player's first child, fills it through Glide in loadCoverImage,
 * and hides it when playback starts.
 */
package com.video.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A cover-video player: the video's first frame shows as its cover until it plays.
 */
public class DiscoverCoverVideo extends StandardGSYVideoPlayer {
    private final ImageView cover;

    public DiscoverCoverVideo(Context context) {
        this(context, null);
    }

    public DiscoverCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 1 puts the cover above the first child and below every later one, which stay on
        // top.
        addView(cover, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadCoverImage(String url, int res) {
        // For a video url frameOf(0) takes the frame at time 0; the placeholder shows until it
        // loads.
        Glide.with(getContext()).load(url).apply(RequestOptions.frameOf(0).placeholder(res).centerCrop()).into(cover);
    }

    @Override
    public void startPlayLogic() {
        // Hidden before playback starts; nothing here shows it again.
        cover.setVisibility(GONE);
        super.startPlayLogic();
    }

    public ImageView getCover() {
        return cover;
    }
}
