/*
 * Gives typed access to the item_banner_vip_pop layout: the RelativeLayout root, an image and two
 * texts. inflate inflates the layout and passes the root to bind. bind casts the root and looks up
 * the three children. It then stores them all in final fields. llBanner and the value from getRoot
 * are the same object.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

public final class ItemBannerVipPopBinding implements ViewBinding {
  /**
   * The same instance as llBanner, once bind has run.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llBanner;

  @NonNull
  public final AppCompatImageView topPic;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemBannerVipPopBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llBanner,
      @NonNull AppCompatImageView topPic, @NonNull AppCompatTextView tvIntroduction,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llBanner = llBanner;
    this.topPic = topPic;
    this.tvIntroduction = tvIntroduction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerVipPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerVipPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent, because attach is false here;
    // attaching, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner_vip_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerVipPopBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the exception after the block names the missing child.
    int id;
    missingId: {
      // The root view itself is the banner layout.
      RelativeLayout llBanner = (RelativeLayout) rootView;

      // findChildViewById searches only the root's descendants, which is why llBanner is taken
      // from the root by a cast instead of by id.
      id = R.id.topPic;
      AppCompatImageView topPic = ViewBindings.findChildViewById(rootView, id);
      if (topPic == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llBanner.
      return new ItemBannerVipPopBinding((RelativeLayout) rootView, llBanner, topPic,
          tvIntroduction, tvTitle);
    }
    // If topPic exists but tv_introduction does not, id is R.id.tv_introduction and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
