/*
 * Gives typed access to the eight required children of the item_hot_anchor layout under a
 * ConstraintLayout root. The views come either from inflate, which builds the tree and then calls
 * bind, or from bind alone on a tree inflated elsewhere. Either way, bind checks every ID before
 * the private constructor runs and throws on the first absent one.
 */
package com.cb.sayhihomeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhihomeui.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHotAnchorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivOnlineStatus;

  /**
   * Read as a plain ImageView, so any ImageView subclass placed under iv_video_call in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final ImageView shadowView;

  @NonNull
  public final TextView tvName;

  /**
   * Private; only bind calls it, and only after all eight lookups have returned non-null views.
   */
  private ItemHotAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivCountry, @NonNull ImageView ivLevel,
      @NonNull ImageView ivOnlineStatus, @NonNull ImageView ivVideoCall,
      @NonNull LinearLayout onlineLayout, @NonNull ImageView shadowView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivLevel = ivLevel;
    this.ivOnlineStatus = ivOnlineStatus;
    this.ivVideoCall = ivVideoCall;
    this.onlineLayout = onlineLayout;
    this.shadowView = shadowView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams; not attaching here keeps the
    // returned view the layout root instead of the parent.
    View root = inflater.inflate(R.layout.item_hot_anchor, parent, false);
    // When attachToParent is true the parent must not be null, since it receives addView directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotAnchorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return, so control reaches the exception with id naming
    // the failed lookup.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.online_layout;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHotAnchorBinding((ConstraintLayout) rootView, ivAvatar, ivCountry, ivLevel,
          ivOnlineStatus, ivVideoCall, onlineLayout, shadowView, tvName);
    }
    // Example: if iv_avatar and iv_country resolve but iv_level is missing, id holds
    // R.id.iv_level, and the message ends with id/iv_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
