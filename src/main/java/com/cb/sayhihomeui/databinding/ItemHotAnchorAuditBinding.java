/*
 * Binds the item_hot_anchor_audit layout to typed fields. inflate builds the view tree, bind
 * resolves thirteen required children by ID beneath a ConstraintLayout root, and the private
 * constructor stores them. Lookups run in a fixed order and stop at the first missing ID, which
 * becomes an exception message, so no partly bound instance can exist. Instances hold only these
 * final references and keep no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhihomeui.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHotAnchorAuditBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both avatar fields are RoundedImageView, so the matching layout elements must be that class,
   * or a subclass, for bind to succeed.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RoundedImageView ivAvatarSmall;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivOnlineStatus;

  /**
   * ItemHotAnchorBinding reads iv_video_call as a plain ImageView, whereas this binding requires a
   * LottieAnimationView under that ID.
   */
  @NonNull
  public final LottieAnimationView ivVideoCall;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final ImageView passImg;

  /**
   * shadowView and tvCountryName use AppCompat types, so the layout must create those classes or
   * subclasses, or their typed lookups fail.
   */
  @NonNull
  public final AppCompatImageView shadowView;

  @NonNull
  public final AppCompatTextView tvCountryName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineStatus;

  private ItemHotAnchorAuditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull RoundedImageView ivAvatarSmall,
      @NonNull ImageView ivCountry, @NonNull ImageView ivLevel, @NonNull ImageView ivOnlineStatus,
      @NonNull LottieAnimationView ivVideoCall, @NonNull ImageView likeImg,
      @NonNull LinearLayout onlineLayout, @NonNull ImageView passImg,
      @NonNull AppCompatImageView shadowView, @NonNull AppCompatTextView tvCountryName,
      @NonNull TextView tvName, @NonNull TextView tvOnlineStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarSmall = ivAvatarSmall;
    this.ivCountry = ivCountry;
    this.ivLevel = ivLevel;
    this.ivOnlineStatus = ivOnlineStatus;
    this.ivVideoCall = ivVideoCall;
    this.likeImg = likeImg;
    this.onlineLayout = onlineLayout;
    this.passImg = passImg;
    this.shadowView = shadowView;
    this.tvCountryName = tvCountryName;
    this.tvName = tvName;
    this.tvOnlineStatus = tvOnlineStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotAnchorAuditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotAnchorAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper LayoutParams, and the
    // call returns the layout root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.item_hot_anchor_audit, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotAnchorAuditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the ID that could not be
    // found.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_small;
      RoundedImageView ivAvatarSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSmall == null) {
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
      LottieAnimationView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = ViewBindings.findChildViewById(rootView, id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.online_layout;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.pass_img;
      ImageView passImg = ViewBindings.findChildViewById(rootView, id);
      if (passImg == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      AppCompatImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      AppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      // Even with every child found, this cast throws ClassCastException if the inflated root is
      // not a ConstraintLayout.
      return new ItemHotAnchorAuditBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarSmall,
          ivCountry, ivLevel, ivOnlineStatus, ivVideoCall, likeImg, onlineLayout, passImg,
          shadowView, tvCountryName, tvName, tvOnlineStatus);
    }
    // Example: if the first six lookups succeed and like_img is absent, id still equals
    // R.id.like_img, so getResourceName yields a name ending in id/like_img for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
