/*
 * Binds the three text views of a dialog_block_tip layout whose root is a LinearLayout. inflate
 * builds the layout with no parent and passes it to bind, which looks up each child once and keeps
 * it in a final field. If the layout lacks one of the ids, bind throws a NullPointerException that
 * names the missing resource, so callers never get a null view.
 */
package com.cb.sayhiugcui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhiugcui.R;

/**
 * View binding of dialog_block_tip.
 */
public final class DialogBlockTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    private DialogBlockTipBinding(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.contentTv = find(rootView, R.id.content_tv);
        this.tvCancel = find(rootView, R.id.tv_cancel);
        this.tvConfirm = find(rootView, R.id.tv_confirm);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBlockTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, so whoever adds it
        // to a parent supplies them.
        return bind(inflater.inflate(R.layout.dialog_block_tip, null, false));
    }

    @NonNull
    public static DialogBlockTipBinding bind(@NonNull View rootView) {
        return new DialogBlockTipBinding(rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
