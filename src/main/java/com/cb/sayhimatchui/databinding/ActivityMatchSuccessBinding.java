/*
 * Holds typed references into the activity_match_success layout under a ConstraintLayout root:
 * three images for the avatar area, two text views, a close image and two text buttons. inflate
 * creates the tree, and bind checks all eight ids in field order before building the instance, so
 * a partial layout never yields a binding.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhimatchui.R;

/**
 * View binding of activity_match_success.
 */
public final class ActivityMatchSuccessBinding implements ViewBinding {
    /**
     * Returned by getRoot. The constructor takes it from bind's cast, so the layout's root element
     * must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView avatarBg;
    @NonNull
    public final ImageView otherAvatarImg;
    @NonNull
    public final ImageView selfAvatarImg;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final ImageView closeBtn;
    /**
     * hiBtn and callHerBtn are bound as TextView, so code using them gets TextView's members only.
     */
    @NonNull
    public final TextView hiBtn;
    @NonNull
    public final TextView callHerBtn;

    private ActivityMatchSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarBg, @NonNull ImageView otherAvatarImg, @NonNull ImageView selfAvatarImg, @NonNull TextView contentTv, @NonNull TextView tv1, @NonNull ImageView closeBtn, @NonNull TextView hiBtn, @NonNull TextView callHerBtn) {
        this.rootView = rootView;
        this.avatarBg = avatarBg;
        this.otherAvatarImg = otherAvatarImg;
        this.selfAvatarImg = selfAvatarImg;
        this.contentTv = contentTv;
        this.tv1 = tv1;
        this.closeBtn = closeBtn;
        this.hiBtn = hiBtn;
        this.callHerBtn = callHerBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent only controls the manual addView below, since the inflater never
        // attaches. A value of true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_match_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    @NonNull
    public static ActivityMatchSuccessBinding bind(@NonNull View rootView) {
        // Worked case: a layout lacking hiBtn passes the first six lookups and throws at the
        // seventh with hiBtn's full resource name, before callHerBtn is checked.
        ImageView avatarBg = ViewBindings.findChildViewById(rootView, R.id.avatarBg);
        if (avatarBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatarBg));
        }
        ImageView otherAvatarImg = ViewBindings.findChildViewById(rootView, R.id.otherAvatarImg);
        if (otherAvatarImg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.otherAvatarImg));
        }
        ImageView selfAvatarImg = ViewBindings.findChildViewById(rootView, R.id.selfAvatarImg);
        if (selfAvatarImg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selfAvatarImg));
        }
        TextView contentTv = ViewBindings.findChildViewById(rootView, R.id.contentTv);
        if (contentTv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentTv));
        }
        TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
        if (tv1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv1));
        }
        ImageView closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        if (closeBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeBtn));
        }
        TextView hiBtn = ViewBindings.findChildViewById(rootView, R.id.hiBtn);
        if (hiBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hiBtn));
        }
        TextView callHerBtn = ViewBindings.findChildViewById(rootView, R.id.callHerBtn);
        if (callHerBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.callHerBtn));
        }
        // Argument order must match the constructor; all eight views are known non-null here.
        return new ActivityMatchSuccessBinding((ConstraintLayout) rootView, avatarBg, otherAvatarImg, selfAvatarImg, contentTv, tv1, closeBtn, hiBtn, callHerBtn);
    }
}
