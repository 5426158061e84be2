/*
 * Holds typed references to the views of the item_discover_list layout, so callers can reach them
 * without repeated ID lookups. Either inflate overload builds the view tree and passes its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves eighteen required
 * children by ID and hands them, with the root, to the private constructor. Every reference is
 * final and set once, so an instance stays tied to the one tree it was built from. If any child ID
 * is absent, or the root is not a FrameLayout, no instance is created and bind throws instead.
 */
package com.cb.sayhihomeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhihomeui.R;
import com.video.videoplayer.DiscoverCoverVideo;

public final class ItemDiscoverListBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with the FrameLayout type that bind casts it to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is non-null once constructed, because bind creates an instance only
   * after every lookup has succeeded.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LottieAnimationView ivCallLottieview;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RelativeLayout llVideoCall;

  @NonNull
  public final LottieAnimationView lottieLikeView;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvFreeText;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final DiscoverCoverVideo videoPlayer;

  /**
   * Private, so instances come only from bind, which has already checked every argument; values
   * are stored exactly as passed.
   */
  private ItemDiscoverListBinding(@NonNull FrameLayout rootView, @NonNull CardView container,
      @NonNull ImageView iv01, @NonNull ImageView ivAvatar,
      @NonNull LottieAnimationView ivCallLottieview, @NonNull ImageView ivCoin,
      @NonNull ImageView ivCountry, @NonNull ImageView ivOnlineStatus,
      @NonNull LinearLayout llCountry, @NonNull LinearLayout llName,
      @NonNull RelativeLayout llVideoCall, @NonNull LottieAnimationView lottieLikeView,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvAge, @NonNull TextView tvFreeText,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull DiscoverCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.container = container;
    this.iv01 = iv01;
    this.ivAvatar = ivAvatar;
    this.ivCallLottieview = ivCallLottieview;
    this.ivCoin = ivCoin;
    this.ivCountry = ivCountry;
    this.ivOnlineStatus = ivOnlineStatus;
    this.llCountry = llCountry;
    this.llName = llName;
    this.llVideoCall = llVideoCall;
    this.lottieLikeView = lottieLikeView;
    this.rlContainer = rlContainer;
    this.tvAge = tvAge;
    this.tvFreeText = tvFreeText;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns the same root instance on every call; this is the view a caller adds to a list or
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's layout_ attributes are not turned into LayoutParams, and the
   * view is left detached.
   */
  @NonNull
  public static ItemDiscoverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking the inflater not to attach lets the parent build
    // LayoutParams for the root. It also makes the call return the layout's own root rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_discover_list, parent, false);
    // Attaching is done by hand after inflation; a caller passing true must supply a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID being searched for.
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_01;
      ImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_call_lottieview;
      LottieAnimationView ivCallLottieview = ViewBindings.findChildViewById(rootView, id);
      if (ivCallLottieview == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_video_call;
      RelativeLayout llVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCall == null) {
        break missingId;
      }

      id = R.id.lottieLikeView;
      LottieAnimationView lottieLikeView = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeView == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_free_text;
      TextView tvFreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.video_player;
      // findChildViewById is generic, so if the element under video_player is not a
      // DiscoverCoverVideo or a subclass, this assignment throws ClassCastException rather than
      // returning null.
      DiscoverCoverVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast also requires the root
      // view itself to be a FrameLayout.
      return new ItemDiscoverListBinding((FrameLayout) rootView, container, iv01, ivAvatar,
          ivCallLottieview, ivCoin, ivCountry, ivOnlineStatus, llCountry, llName, llVideoCall,
          lottieLikeView, rlContainer, tvAge, tvFreeText, tvLocation, tvName, tvPrice, videoPlayer);
    }
    // Example: if container through ivOnlineStatus resolve but ll_country is missing, id still
    // equals R.id.ll_country here. The message then ends with id/ll_country, which names the
    // resource entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
