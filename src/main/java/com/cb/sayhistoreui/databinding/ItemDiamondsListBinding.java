/*
 * Gives typed access to the item_diamonds_list layout, whose root is a RelativeLayout holding a
 * logo image, a LinearLayout background and four texts. inflate inflates the layout and passes the
 * root to bind. bind looks up all six children in order and exits the labeled block at the first
 * one that returns null. With all six found, it builds the binding, whose fields are final and set
 * once. A partial match never yields an instance; it always ends in an exception naming the
 * missing id.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

public final class ItemDiamondsListBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot exposes it, and all six public views sit beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDiamondsLogo;

  @NonNull
  public final LinearLayout llProductBg;

  @NonNull
  public final TextView tvDiamondsDiscount;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvDiamondsPrice;

  @NonNull
  public final TextView tvExtraVip;

  private ItemDiamondsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDiamondsLogo, @NonNull LinearLayout llProductBg,
      @NonNull TextView tvDiamondsDiscount, @NonNull TextView tvDiamondsNum,
      @NonNull TextView tvDiamondsPrice, @NonNull TextView tvExtraVip) {
    this.rootView = rootView;
    this.ivDiamondsLogo = ivDiamondsLogo;
    this.llProductBg = llProductBg;
    this.tvDiamondsDiscount = tvDiamondsDiscount;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvDiamondsPrice = tvDiamondsPrice;
    this.tvExtraVip = tvExtraVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiamondsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiamondsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields the item root with the parent's layout params;
    // that step, like attaching, uses the parent, so addView below would fail on a null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_diamonds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiamondsListBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the child that could not be
    // found.
    int id;
    missingId: {
      id = R.id.iv_diamonds_logo;
      ImageView ivDiamondsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondsLogo == null) {
        break missingId;
      }

      id = R.id.llProductBg;
      // The background container is a descendant of the root, found like the texts, not the root
      // itself.
      LinearLayout llProductBg = ViewBindings.findChildViewById(rootView, id);
      if (llProductBg == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_discount;
      TextView tvDiamondsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsDiscount == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      TextView tvDiamondsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_price;
      TextView tvDiamondsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsPrice == null) {
        break missingId;
      }

      id = R.id.tv_extra_vip;
      TextView tvExtraVip = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraVip == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the root to be a RelativeLayout.
      return new ItemDiamondsListBinding((RelativeLayout) rootView, ivDiamondsLogo, llProductBg,
          tvDiamondsDiscount, tvDiamondsNum, tvDiamondsPrice, tvExtraVip);
    }
    // For example, if the logo, background and discount text exist but tv_diamonds_num does not,
    // lookups stop there: tv_diamonds_price and tv_extra_vip are never searched, and the message
    // names tv_diamonds_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
