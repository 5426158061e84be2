/*
 * Holds typed references into the dialog_gender_selection layout: the rvGender list, the ivClose
 * image and the tvOk text under a LinearLayout root. bind resolves the three ids in that order and
 * throws on the first missing one, so a built binding always has all three.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhimatchui.R;

/**
 * View binding of dialog_gender_selection.
 */
public final class DialogGenderSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvGender;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvOk;

    private DialogGenderSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGender, @NonNull ImageView ivClose, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.rvGender = rvGender;
        this.ivClose = ivClose;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGenderSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the code adds the root itself when asked, which throws for
        // a null parent.
        View root = inflater.inflate(R.layout.dialog_gender_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    @NonNull
    public static DialogGenderSelectionBinding bind(@NonNull View rootView) {
        RecyclerView rvGender = ViewBindings.findChildViewById(rootView, R.id.rvGender);
        if (rvGender == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvGender));
        }
        // ivClose shares its id with the searching screen's close image, but each binding looks it
        // up within its own root only.
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClose));
        }
        TextView tvOk = ViewBindings.findChildViewById(rootView, R.id.tvOk);
        if (tvOk == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvOk));
        }
        // The cast assumes the layout's root element is a LinearLayout.
        return new DialogGenderSelectionBinding((LinearLayout) rootView, rvGender, ivClose, tvOk);
    }
}
