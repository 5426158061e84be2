/*
 * Binds the views of the fragment_match layout. inflate builds the tree, bind collects the
 * required views, and a private constructor stores them in final fields. cslRoot is not searched
 * for like the rest; bind takes the root view itself, so the rootView and cslRoot fields hold the
 * same object and getRoot returns it. The other ten views are found by ID in a fixed order, and
 * the first one missing ends binding with an exception naming its resource.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhimatchui.R;
import com.ui.view.BroadcastView;

/**
 * A view binding class.
 * This class provides direct references to all views within a layout and is used
 * to access the views in a type-safe manner.
 */
public final class FragmentMatchBinding implements ViewBinding {
    /**
     * Same object as cslRoot, since bind passes the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BroadcastView broadcastView;
    /**
     * Holds the root view rather than a found child, so anything done through cslRoot acts on the
     * whole layout root.
     */
    @NonNull
    public final ConstraintLayout cslRoot;
    @NonNull
    public final LottieAnimationView dayBoxBtn;
    @NonNull
    public final TextView dayBoxStatusTv;
    @NonNull
    public final FrameLayout flCameraContainer;
    @NonNull
    public final ImageView ivGenderImg;
    @NonNull
    public final ImageView ivMatchHistory;
    @NonNull
    public final LinearLayoutCompat llChooseGender;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView tvGenderName;
    @NonNull
    public final TextView tvStartTips;

    /**
     * bind passes the same instance for the first and third parameters.
     */
    private FragmentMatchBinding(@NonNull ConstraintLayout rootView, @NonNull BroadcastView broadcastView,
                                 @NonNull ConstraintLayout cslRoot, @NonNull LottieAnimationView dayBoxBtn,
                                 @NonNull TextView dayBoxStatusTv, @NonNull FrameLayout flCameraContainer,
                                 @NonNull ImageView ivGenderImg, @NonNull ImageView ivMatchHistory,
                                 @NonNull LinearLayoutCompat llChooseGender, @NonNull LottieAnimationView lottieView,
                                 @NonNull TextView tvGenderName, @NonNull TextView tvStartTips) {
        this.rootView = rootView;
        this.broadcastView = broadcastView;
        this.cslRoot = cslRoot;
        this.dayBoxBtn = dayBoxBtn;
        this.dayBoxStatusTv = dayBoxStatusTv;
        this.flCameraContainer = flCameraContainer;
        this.ivGenderImg = ivGenderImg;
        this.ivMatchHistory = ivMatchHistory;
        this.llChooseGender = llChooseGender;
        this.lottieView = lottieView;
        this.tvGenderName = tvGenderName;
        this.tvStartTips = tvStartTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the returned view is the
        // layout root, then adds it below; a given parent still shapes the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_match, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMatchBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break, it is the ID reported in the
        // exception.
        int id;
        missingId: {
            id = R.id.broadcastView;
            // findChildViewById matches only descendants, never the root itself, which is why
            // cslRoot is taken by cast below instead of by ID; a null result sends control to the
            // error path.
            BroadcastView broadcastView = ViewBindings.findChildViewById(rootView, id);
            if (broadcastView == null) {
                break missingId;
            }

            // The root layout itself serves as cslRoot.
            ConstraintLayout cslRoot = (ConstraintLayout) rootView;

            id = R.id.day_box_btn;
            LottieAnimationView dayBoxBtn = ViewBindings.findChildViewById(rootView, id);
            if (dayBoxBtn == null) {
                break missingId;
            }

            id = R.id.day_box_status_tv;
            TextView dayBoxStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (dayBoxStatusTv == null) {
                break missingId;
            }

            id = R.id.flCameraContainer;
            FrameLayout flCameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (flCameraContainer == null) {
                break missingId;
            }

            id = R.id.ivGenderImg;
            ImageView ivGenderImg = ViewBindings.findChildViewById(rootView, id);
            if (ivGenderImg == null) {
                break missingId;
            }

            id = R.id.ivMatchHistory;
            ImageView ivMatchHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivMatchHistory == null) {
                break missingId;
            }

            id = R.id.llChooseGender;
            LinearLayoutCompat llChooseGender = ViewBindings.findChildViewById(rootView, id);
            if (llChooseGender == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.tvGenderName;
            TextView tvGenderName = ViewBindings.findChildViewById(rootView, id);
            if (tvGenderName == null) {
                break missingId;
            }

            id = R.id.tvStartTips;
            TextView tvStartTips = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTips == null) {
                break missingId;
            }

            // cslRoot is passed twice, once as the private root and once as the public cslRoot
            // field.
            return new FragmentMatchBinding(cslRoot, broadcastView, cslRoot,
                    dayBoxBtn, dayBoxStatusTv, flCameraContainer, ivGenderImg, ivMatchHistory,
                    llChooseGender, lottieView, tvGenderName, tvStartTips);
        }
        // Reached only through a break; id still names the first view missing in lookup order, and
        // getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
