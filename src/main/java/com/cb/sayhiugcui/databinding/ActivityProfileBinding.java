/*
 * Typed references to the views of the profile layout: rows for portrait, nickname, gender, age
 * and introduction, their value views, the location text and a RecyclerView. bind looks each view
 * up once under the given root. A missing one makes it throw a NullPointerException with the
 * resource name, so the layout must keep all these ids.
 */
package com.cb.sayhiugcui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhiugcui.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding of activity_profile.
 */
public final class ActivityProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout rlPortrait;
    @NonNull
    public final RelativeLayout rlNickName;
    @NonNull
    public final RelativeLayout rlGender;
    @NonNull
    public final RelativeLayout rlAge;
    @NonNull
    public final RelativeLayout rlIntroduction;
    @NonNull
    public final RoundedImageView ivUserAvatar;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvIntroduction;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityProfileBinding(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        this.rootView = (LinearLayout) rootView;
        this.rlPortrait = find(rootView, R.id.rl_portrait);
        this.rlNickName = find(rootView, R.id.rl_nick_name);
        this.rlGender = find(rootView, R.id.rl_gender);
        this.rlAge = find(rootView, R.id.rl_age);
        this.rlIntroduction = find(rootView, R.id.rl_introduction);
        // RoundedImageView comes from a third-party library, so the layout must use that class at
        // this id.
        this.ivUserAvatar = find(rootView, R.id.iv_user_avatar);
        this.tvNickName = find(rootView, R.id.tv_nick_name);
        this.tvGender = find(rootView, R.id.tv_gender);
        this.tvAge = find(rootView, R.id.tv_age);
        this.tvIntroduction = find(rootView, R.id.tv_introduction);
        this.tvLocation = find(rootView, R.id.tv_location);
        this.recyclerView = find(rootView, R.id.recycler_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // No inflate method exists here; the caller supplies an already inflated root.
        return new ActivityProfileBinding(rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById checks only rootView's children. The generic T is erased, so the type
        // check happens where each field is assigned.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
