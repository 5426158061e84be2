/*
 * Holds typed references into the activity_about layout: a logo image and a version text under a
 * LinearLayout root. bind looks each id up under the root in array order and stops at the first
 * one missing, then casts the found views by position into the constructor.
 */
package com.cb.sayhimineui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhimineui.R;

/**
 * View binding of activity_about.
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvVersion;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists here, so pass null and false for no parent. Passing
     * true with a null parent throws at addView.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Index order is the contract: views[0] is cast to ImageView as ivLogo and views[1] to
        // TextView as tvVersion. Swapping the ids without swapping the casts throws
        // ClassCastException.
        int[] ids = {R.id.iv_logo, R.id.tv_version};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityAboutBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1]);
    }
}
