/*
 * Holds typed references to the views of the common_tool_bar_white layout. inflate creates the
 * layout and passes its root to bind. bind finds the five required views by id, throws if any is
 * absent and hands them to the private constructor. getRoot returns the view that bind was given.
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
 * View binding of common_tool_bar_white. bind() takes the toolbar or any layout that includes it.
 */
public final class CommonToolBarWhiteBinding implements ViewBinding {
    /**
     * Typed as a plain View because bind accepts any view that contains the toolbar, not only the
     * toolbar's own root.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final RelativeLayout toolbarBackLayout;
    @NonNull
    public final ImageView toolbarBackImage;
    @NonNull
    public final TextView toolBarTitle;
    @NonNull
    public final TextView toolBarRightText;
    @NonNull
    public final ImageView toolBarRightImage;

    private CommonToolBarWhiteBinding(@NonNull View rootView, @NonNull RelativeLayout toolbarBackLayout,
                                      @NonNull ImageView toolbarBackImage, @NonNull TextView toolBarTitle,
                                      @NonNull TextView toolBarRightText, @NonNull ImageView toolBarRightImage) {
        this.rootView = rootView;
        this.toolbarBackLayout = toolbarBackLayout;
        this.toolbarBackImage = toolbarBackImage;
        this.toolBarTitle = toolBarTitle;
        this.toolBarRightText = toolBarRightText;
        this.toolBarRightImage = toolBarRightImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonToolBarWhiteBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply the root's
        // layout params; the view is added to the parent by hand afterwards.
        View root = inflater.inflate(R.layout.common_tool_bar_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonToolBarWhiteBinding bind(@NonNull View rootView) {
        // The order of these ids is the order of the constructor arguments below, so changing one
        // means changing the other.
        int[] ids = {R.id.toolbarBackLayout, R.id.toolbarBackImage, R.id.toolBarTitle, R.id.toolBarRightText, R.id.toolBarRightImage};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches only the children of rootView, so a root that itself
            // carries one of the ids is matched here first.
            views[i] = rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing id by its full resource name, in the
                // package:id/name form.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts rely on the layout giving each id the listed widget type; a mismatch throws
        // ClassCastException here.
        return new CommonToolBarWhiteBinding(rootView, (RelativeLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (ImageView) views[4]);
    }
}
