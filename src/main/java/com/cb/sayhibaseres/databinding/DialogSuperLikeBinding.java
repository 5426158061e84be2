/*
 * Holds typed references to the close and confirm views of the dialog_super_like layout. Both
 * inflate overloads end in bind. bind looks both views up below the root, throws if either is
 * absent and otherwise builds the binding around the root cast to RelativeLayout.
 */
package com.cb.sayhibaseres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhibaseres.R;

/**
 * View binding of dialog_super_like.
 */
public final class DialogSuperLikeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final TextView confirmBtn;

    private DialogSuperLikeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
                                   @NonNull TextView confirmBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.confirmBtn = confirmBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuperLikeBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent, so the root gets no layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuperLikeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_super_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuperLikeBinding bind(@NonNull View rootView) {
        // Only the descendants of rootView are searched, so the root itself can never be one of
        // these two views.
        ImageView closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        TextView confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirmBtn);
        if (closeBtn == null || confirmBtn == null) {
            // Only one id is named: closeBtn's when it is missing, otherwise confirmBtn's, even
            // when both are absent.
            String missingId = rootView.getResources().getResourceName(closeBtn == null ? R.id.closeBtn : R.id.confirmBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a RelativeLayout; any other view passed to bind throws
        // ClassCastException here.
        return new DialogSuperLikeBinding((RelativeLayout) rootView, closeBtn, confirmBtn);
    }
}
