/*
 * Holds typed references into the activity_match_searching layout under a ConstraintLayout root:
 * the close and hang-up images, the ivUserAcatar image, a MarqueeView and a LottieAnimationView.
 * Either inflate path funnels into bind, which resolves all five ids before the private
 * constructor runs, so every field is non-null once an instance exists.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhimatchui.R;
import com.ui.view.MarqueeView;

/**
 * View binding of activity_match_searching.
 */
public final class ActivityMatchSearchingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHangUp;
    @NonNull
    public final ImageView ivUserAcatar;
    /**
     * Typed as MarqueeView rather than TextView, so callers get that class's members directly.
     */
    @NonNull
    public final MarqueeView tvBottomText;
    @NonNull
    public final LottieAnimationView lottieMatching;

    private ActivityMatchSearchingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivHangUp, @NonNull ImageView ivUserAcatar, @NonNull MarqueeView tvBottomText, @NonNull LottieAnimationView lottieMatching) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivHangUp = ivHangUp;
        this.ivUserAcatar = ivUserAcatar;
        this.tvBottomText = tvBottomText;
        this.lottieMatching = lottieMatching;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMatchSearchingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMatchSearchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. With attachToParent true it is added
        // afterward, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_match_searching, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    @NonNull
    public static ActivityMatchSearchingBinding bind(@NonNull View rootView) {
        // Checks go ivClose, ivHangUp, ivUserAcatar, tvBottomText, lottieMatching. If only
        // lottieMatching is missing, the first four pass and the message names it.
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClose));
        }
        ImageView ivHangUp = ViewBindings.findChildViewById(rootView, R.id.ivHangUp);
        if (ivHangUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivHangUp));
        }
        ImageView ivUserAcatar = ViewBindings.findChildViewById(rootView, R.id.ivUserAcatar);
        if (ivUserAcatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivUserAcatar));
        }
        MarqueeView tvBottomText = ViewBindings.findChildViewById(rootView, R.id.tvBottomText);
        if (tvBottomText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBottomText));
        }
        LottieAnimationView lottieMatching = ViewBindings.findChildViewById(rootView, R.id.lottieMatching);
        if (lottieMatching == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lottieMatching));
        }
        // The cast needs the layout's root element to be a ConstraintLayout.
        return new ActivityMatchSearchingBinding((ConstraintLayout) rootView, ivClose, ivHangUp, ivUserAcatar, tvBottomText, lottieMatching);
    }
}
