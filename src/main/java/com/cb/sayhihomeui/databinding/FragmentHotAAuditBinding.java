/*
 * Binds the home tab's card-stack layout: a root ConstraintLayout and nine required child views,
 * all looked up by id in one pass. bind is the only way to build it, and it either returns a
 * complete binding or throws. There is no inflate here, so the caller inflates the layout first.
 */
package com.cb.sayhihomeui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhibaseres.MultipleView;
import com.cb.sayhihomeui.R;
import com.ui.view.BroadcastView;
import com.ui.view.cardstack.CardStackView;

/**
 * View binding of fragment_hot_a_audit, the card stack of the home tab.
 */
public final class FragmentHotAAuditBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * Kept as a plain View, so title_layout may be a view of any type.
   */
  @NonNull public final View titleLayout;
  @NonNull public final CardStackView cardStackView;
  @NonNull public final ImageView rankBtn;
  @NonNull public final ImageView ivFilter;
  @NonNull public final TextView noUserTv;
  @NonNull public final LottieAnimationView dayBoxBtn;
  @NonNull public final TextView dayBoxStatusTv;
  @NonNull public final MultipleView multipleView;
  @NonNull public final BroadcastView broadcastView;

  private FragmentHotAAuditBinding(@NonNull ConstraintLayout rootView, @NonNull View titleLayout,
      @NonNull CardStackView cardStackView, @NonNull ImageView rankBtn, @NonNull ImageView ivFilter,
      @NonNull TextView noUserTv, @NonNull LottieAnimationView dayBoxBtn, @NonNull TextView dayBoxStatusTv,
      @NonNull MultipleView multipleView, @NonNull BroadcastView broadcastView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.cardStackView = cardStackView;
    this.rankBtn = rankBtn;
    this.ivFilter = ivFilter;
    this.noUserTv = noUserTv;
    this.dayBoxBtn = dayBoxBtn;
    this.dayBoxStatusTv = dayBoxStatusTv;
    this.multipleView = multipleView;
    this.broadcastView = broadcastView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotAAuditBinding bind(@NonNull View rootView) {
    // The order of the ids must match the casts below; for example, views[1] is the card stack and
    // views[8] is the broadcast view.
    int[] ids = {R.id.title_layout, R.id.card_stack_view, R.id.rank_btn, R.id.iv_filter, R.id.no_user_tv,
        R.id.day_box_btn, R.id.day_box_status_tv, R.id.multiple_view, R.id.broadcast_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Looks the id up among the root's descendants, not on the root itself.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The resource's full name goes into the message, so a failure names the absent id; if the
        // second id is missing, the message ends in card_stack_view.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A view of the wrong type fails here with a ClassCastException, after all the ids have been
    // found.
    return new FragmentHotAAuditBinding((ConstraintLayout) rootView, views[0], (CardStackView) views[1],
        (ImageView) views[2], (ImageView) views[3], (TextView) views[4], (LottieAnimationView) views[5],
        (TextView) views[6], (MultipleView) views[7], (BroadcastView) views[8]);
  }
}
