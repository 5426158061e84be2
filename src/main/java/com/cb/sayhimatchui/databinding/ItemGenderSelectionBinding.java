/*
 * Binds the views of the item_gender_selection layout. inflate builds the tree from the layout
 * resource, bind finds five required children by ID, and the private constructor keeps them with
 * the root in final fields. Lookups run in a fixed order, and the first missing view stops binding
 * with a NullPointerException naming its resource.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhimatchui.R;

/**
 * A view binding class.
 * This class provides direct references to all views within a layout and is used
 * to access the views in a type-safe manner.
 */
public final class ItemGenderSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivAcatar;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final TextView tvFree;
    @NonNull
    public final TextView tvGender;

    /**
     * Private; only bind calls it, once all five views are found.
     */
    private ItemGenderSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAcatar,
                                       @NonNull ImageView ivVip, @NonNull RelativeLayout rlAvatar,
                                       @NonNull TextView tvFree, @NonNull TextView tvGender) {
        this.rootView = rootView;
        this.ivAcatar = ivAcatar;
        this.ivVip = ivVip;
        this.rlAvatar = rlAvatar;
        this.tvFree = tvFree;
        this.tvGender = tvGender;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent and no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout root bind expects;
        // attaching is done by hand, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_gender_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGenderSelectionBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path knows which ID failed.
        int id;
        missingId: {
            id = R.id.ivAcatar;
            // Searches only the descendants of rootView; null sends control to the error path.
            ImageView ivAcatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAcatar == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.rlAvatar;
            RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rlAvatar == null) {
                break missingId;
            }

            id = R.id.tvFree;
            TextView tvFree = ViewBindings.findChildViewById(rootView, id);
            if (tvFree == null) {
                break missingId;
            }

            id = R.id.tvGender;
            TextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ItemGenderSelectionBinding((ConstraintLayout) rootView, ivAcatar, ivVip,
                    rlAvatar, tvFree, tvGender);
        }
        // Converts the failed ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
