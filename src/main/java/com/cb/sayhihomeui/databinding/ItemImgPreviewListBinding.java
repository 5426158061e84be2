/*
 * Binds the item_img_preview_list layout, a ConstraintLayout root whose children include a
 * PhotoView, an AnchorHomeVideo, two ProgressBars, two ImageViews and a TextView, to final typed
 * fields. inflate builds the tree and delegates to bind, which resolves all seven children in a
 * fixed order and throws on the first missing ID. Only a fully resolved set reaches the private
 * constructor.
 */
package com.cb.sayhihomeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhihomeui.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.video.videoplayer.AnchorHomeVideo;

public final class ItemImgPreviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  /**
   * pbLoading and progressBar are separate ProgressBar fields bound from the distinct IDs
   * pb_loading and progress_bar, and both must exist.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoading;

  /**
   * The element under video_player_main must be an AnchorHomeVideo or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AnchorHomeVideo videoPlayerMain;

  private ItemImgPreviewListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPause,
      @NonNull ImageView ivPlay, @NonNull ProgressBar pbLoading, @NonNull PhotoView photoView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLoading,
      @NonNull AnchorHomeVideo videoPlayerMain) {
    this.rootView = rootView;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.pbLoading = pbLoading;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
    this.videoPlayerMain = videoPlayerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgPreviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgPreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false yields LayoutParams for the root while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_img_preview_list, parent, false);
    // A caller passing true must also supply a parent; a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgPreviewListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out of this block, with id left holding the missing ID.
    missingId: {
      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.video_player_main;
      AnchorHomeVideo videoPlayerMain = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerMain == null) {
        break missingId;
      }

      // Reached only after all seven children are found; the root must be a ConstraintLayout for
      // this cast to pass.
      return new ItemImgPreviewListBinding((ConstraintLayout) rootView, ivPause, ivPlay, pbLoading,
          photoView, progressBar, tvLoading, videoPlayerMain);
    }
    // Example: with iv_pause, iv_play and pb_loading present but photoView absent, id equals
    // R.id.photoView, so the message ends in id/photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
