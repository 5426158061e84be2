/*
 * Binds the views of the fragment_constellation layout. inflate builds the view tree, bind looks
 * up ten required child views by ID, and the private constructor stores them with the root in
 * final fields. Lookups run in a fixed order inside a labeled block. The shared local id always
 * holds the ID being searched, so the first absent view decides the exception message. Once
 * constructed, an instance keeps the same references, and callers reach the views through the
 * public fields and getRoot.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cb.sayhimatchui.R;
import com.ui.view.rollingtextview.RollingTextView;

/**
 * A view binding class.
 * This class provides direct references to all views within a layout and is used
 * to access the views in a type-safe manner.
 */
public final class FragmentConstellationBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout;
     * bind fills it by casting the view passed in.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView bgAnimView;
    @NonNull
    public final LottieAnimationView bgMatchingView;
    @NonNull
    public final View centerPoint;
    @NonNull
    public final ConstraintLayout constellationImgLayout;
    @NonNull
    public final TextView girlNumMatchTv;
    @NonNull
    public final TextView girlNumMatchTv2;
    @NonNull
    public final RollingTextView girlNumTv;
    @NonNull
    public final TextView startBtn;
    @NonNull
    public final LinearLayout startLayout;
    @NonNull
    public final TextView titleTv;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded, which is
     * why all arguments are non-null.
     */
    private FragmentConstellationBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull LottieAnimationView bgAnimView, @NonNull LottieAnimationView bgMatchingView,
                                         @NonNull View centerPoint, @NonNull ConstraintLayout constellationImgLayout,
                                         @NonNull TextView girlNumMatchTv, @NonNull TextView girlNumMatchTv2,
                                         @NonNull RollingTextView girlNumTv, @NonNull TextView startBtn,
                                         @NonNull LinearLayout startLayout, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bgAnimView = bgAnimView;
        this.bgMatchingView = bgMatchingView;
        this.centerPoint = centerPoint;
        this.constellationImgLayout = constellationImgLayout;
        this.girlNumMatchTv = girlNumMatchTv;
        this.girlNumMatchTv2 = girlNumMatchTv2;
        this.girlNumTv = girlNumTv;
        this.startBtn = startBtn;
        this.startLayout = startLayout;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here and attachment is done by hand below, so the
        // inflater returns the layout's own root rather than parent; a given parent still lets the
        // inflater build layout parameters for the root.
        View root = inflater.inflate(R.layout.fragment_constellation, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentConstellationBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        int id;
        // Each failed lookup breaks out of this block to the error path below; on success the
        // block returns, so only a break leaves it.
        missingId: {
            id = R.id.bg_anim_view;
            // findChildViewById searches the descendants of rootView, not rootView itself; a null
            // result means the inflated tree has no view with this ID.
            LottieAnimationView bgAnimView = ViewBindings.findChildViewById(rootView, id);
            if (bgAnimView == null) {
                break missingId;
            }

            id = R.id.bg_matching_view;
            LottieAnimationView bgMatchingView = ViewBindings.findChildViewById(rootView, id);
            if (bgMatchingView == null) {
                break missingId;
            }

            id = R.id.center_point;
            View centerPoint = ViewBindings.findChildViewById(rootView, id);
            if (centerPoint == null) {
                break missingId;
            }

            id = R.id.constellation_img_layout;
            ConstraintLayout constellationImgLayout = ViewBindings.findChildViewById(rootView, id);
            if (constellationImgLayout == null) {
                break missingId;
            }

            id = R.id.girl_num_match_tv;
            TextView girlNumMatchTv = ViewBindings.findChildViewById(rootView, id);
            if (girlNumMatchTv == null) {
                break missingId;
            }

            id = R.id.girl_num_match_tv2;
            TextView girlNumMatchTv2 = ViewBindings.findChildViewById(rootView, id);
            if (girlNumMatchTv2 == null) {
                break missingId;
            }

            id = R.id.girl_num_tv;
            RollingTextView girlNumTv = ViewBindings.findChildViewById(rootView, id);
            if (girlNumTv == null) {
                break missingId;
            }

            id = R.id.start_btn;
            TextView startBtn = ViewBindings.findChildViewById(rootView, id);
            if (startBtn == null) {
                break missingId;
            }

            id = R.id.start_layout;
            LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a
            // ConstraintLayout.
            return new FragmentConstellationBinding((ConstraintLayout) rootView, bgAnimView,
                    bgMatchingView, centerPoint, constellationImgLayout, girlNumMatchTv,
                    girlNumMatchTv2, girlNumTv, startBtn, startLayout, titleTv);
        }
        // Turns the numeric ID into its resource name in package:type/entry form, so the message
        // names the first view missing in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
