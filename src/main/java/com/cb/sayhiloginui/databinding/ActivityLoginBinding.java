/*
 * Holds the activity_login views, each looked up once by id. bind checks all six ids under the
 * root and throws if one is missing, then casts them, in the order of ids, into the fields;
 * inflate inflates the layout unattached, attaches it by hand when asked and hands the root to
 * bind.
 */
package com.cb.sayhiloginui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhiloginui.R;

/**
 * View binding of activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivLoginLogo;
    @NonNull
    public final TextView ivVisitorLogin;
    @NonNull
    public final TextView tvGoogleLogin;
    @NonNull
    public final TextView tvFacebookLogin;
    @NonNull
    public final TextView tvPasswordLogin;
    @NonNull
    public final TextView tvPolicy;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoginLogo,
                                 @NonNull TextView ivVisitorLogin, @NonNull TextView tvGoogleLogin,
                                 @NonNull TextView tvFacebookLogin, @NonNull TextView tvPasswordLogin,
                                 @NonNull TextView tvPolicy) {
        this.rootView = rootView;
        this.ivLoginLogo = ivLoginLogo;
        this.ivVisitorLogin = ivVisitorLogin;
        this.tvGoogleLogin = tvGoogleLogin;
        this.tvFacebookLogin = tvFacebookLogin;
        this.tvPasswordLogin = tvPasswordLogin;
        this.tvPolicy = tvPolicy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating unattached gives back the layout's own root for bind; with attachment at this
        // step, the parent would be returned instead.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // This order is the order of the casts below; a new view has to be added to both in step.
        int[] ids = {R.id.ivLoginLogo, R.id.ivVisitorLogin, R.id.tvGoogleLogin, R.id.tvFacebookLogin,
                R.id.tvPasswordLogin, R.id.tvPolicy};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing view by its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a FrameLayout and each view of its cast type, or a ClassCastException
        // follows.
        return new ActivityLoginBinding((FrameLayout) rootView, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
