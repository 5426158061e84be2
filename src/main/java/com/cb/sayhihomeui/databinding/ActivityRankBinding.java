/*
 * Holds the rank screen's root and three child views, each looked up once by id. inflate creates
 * the layout without a parent and then binds it; bind works on a view that is already in place, as
 * RankActivity uses it.
 */
package com.cb.sayhihomeui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cb.sayhihomeui.R;

/**
 * View binding of activity_rank: the day and week tabs over their pages.
 */
public final class ActivityRankBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root must be one.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvRankDay;
  @NonNull public final TextView tvRankWeek;
  @NonNull public final ViewPager2 viewPager;

  private ActivityRankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRankDay,
      @NonNull TextView tvRankWeek, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvRankDay = tvRankDay;
    this.tvRankWeek = tvRankWeek;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_rank, null, false));
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // Each field is the view with its id found under the root.
    return new ActivityRankBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_rank_day),
        rootView.findViewById(R.id.tv_rank_week), rootView.findViewById(R.id.view_pager));
  }
}
