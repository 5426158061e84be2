/*
 * Binds the video-player layout. bind takes an already inflated root view, finds the player under
 * it by id, and wraps both. Callers then reach the player through a field and the root through
 * getRoot.
 */
package com.cb.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cb.base.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * View binding for activity_video_player: the root and its player.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityVideoPlayerBinding(@NonNull View rootView, @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so rootView must be the layout's root or
    // a view that contains the player.
    return new ActivityVideoPlayerBinding(rootView, rootView.findViewById(R.id.video_player));
  }
}
