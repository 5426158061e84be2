/*
 * Binds the views of the item_match_history layout. inflate builds the tree, bind looks up seven
 * required children by ID, and the private constructor stores them with the root in final fields.
 * Two of the views are RoundedImageView instances from an external library; the rest are platform
 * widgets. The first view missing in lookup order ends binding with a NullPointerException naming
 * that resource, so a returned binding has every field set.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding class.
 * This class provides direct references to all views within a layout and is used
 * to access the views in a type-safe manner.
 */
public final class ItemMatchHistoryBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout; it comes from casting the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RoundedImageView ivAvatar;
    @NonNull
    public final ImageView ivCountry;
    @NonNull
    public final ImageView ivLevel;
    @NonNull
    public final RoundedImageView ivOnlineStatusRound;
    @NonNull
    public final ImageView ivVideoCall;
    @NonNull
    public final ImageView shadowView;
    @NonNull
    public final TextView tvName;

    /**
     * Private so instances exist only after bind has found all seven views.
     */
    private ItemMatchHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivAvatar,
                                    @NonNull ImageView ivCountry, @NonNull ImageView ivLevel,
                                    @NonNull RoundedImageView ivOnlineStatusRound, @NonNull ImageView ivVideoCall,
                                    @NonNull ImageView shadowView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCountry = ivCountry;
        this.ivLevel = ivLevel;
        this.ivOnlineStatusRound = ivOnlineStatusRound;
        this.ivVideoCall = ivVideoCall;
        this.shadowView = shadowView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself, which bind needs; when
        // attachToParent is true the root is added to parent by hand, so parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_match_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMatchHistoryBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; its value at a break is the one reported.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            // findChildViewById returns the matching descendant of rootView or null, and its
            // generic result is assigned to the declared type without an explicit cast.
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_country;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.iv_online_status_round;
            // Declared as RoundedImageView, so the view with this ID must be of that class or the
            // assignment throws ClassCastException.
            RoundedImageView ivOnlineStatusRound = ViewBindings.findChildViewById(rootView, id);
            if (ivOnlineStatusRound == null) {
                break missingId;
            }

            id = R.id.iv_video_call;
            ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCall == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
            return new ItemMatchHistoryBinding((ConstraintLayout) rootView, ivAvatar, ivCountry,
                    ivLevel, ivOnlineStatusRound, ivVideoCall, shadowView, tvName);
        }
        // Only reached through a break; the message carries the resource name of the first missing
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
