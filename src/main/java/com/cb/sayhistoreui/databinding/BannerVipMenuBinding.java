/*
 * Holds typed references into the VIP menu banner layout banner_vip_menu, whose root is a
 * RelativeLayout. inflate creates the tree and passes it to bind. bind takes the root as llBanner
 * and looks up three required descendants. If one is not found, it throws a NullPointerException
 * naming the first missing view.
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

/**
 * Vip 菜单
 */
public final class BannerVipMenuBinding implements ViewBinding {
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

  private BannerVipMenuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llBanner,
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
  public static BannerVipMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerVipMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation with addView rather than by the inflater.
    View root = inflater.inflate(R.layout.banner_vip_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerVipMenuBinding bind(@NonNull View rootView) {
    // llBanner is the root view itself, so it is taken by a cast instead of a child lookup and is
    // the same object as rootView. The cast runs before any lookup, so a root that is not a
    // RelativeLayout fails with ClassCastException first.
    RelativeLayout llBanner = (RelativeLayout) rootView;

    int id;
    // Lookups run in the order topPic, tv_introduction, tv_title and stop at the first miss. id
    // still holds that miss, and getResourceName below turns it into a readable name for the
    // exception.
    missingId: {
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

      return new BannerVipMenuBinding((RelativeLayout) rootView, llBanner, topPic, tvIntroduction,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
