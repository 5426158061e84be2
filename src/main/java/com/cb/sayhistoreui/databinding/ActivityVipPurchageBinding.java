/*
 * Wraps the VIP purchase activity layout. inflate builds the view tree from
 * R.layout.activity_vip_purchage and hands its root to bind. bind finds four required children by
 * id and keeps them in final fields that callers use directly. bind can also be called on its own
 * for a tree inflated elsewhere, and it throws rather than return a partial binding when any
 * required view is absent.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class ActivityVipPurchageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CircleIndicator circleIndicater;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecharge;

  private ActivityVipPurchageBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull CircleIndicator circleIndicater, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.banner = banner;
    this.circleIndicater = circleIndicater;
    this.recyclerView = recyclerView;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPurchageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPurchageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params during inflation. Attaching, if
    // requested, happens on the next lines, so bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_vip_purchage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPurchageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a child is missing the break leaves id
    // holding that child's id. For example, if banner is found but circleIndicater is absent, the
    // exception message names the circleIndicater entry.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.circleIndicater;
      CircleIndicator circleIndicater = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicater == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type would throw
      // ClassCastException here.
      return new ActivityVipPurchageBinding((ConstraintLayout) rootView, banner, circleIndicater,
          recyclerView, tvRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
