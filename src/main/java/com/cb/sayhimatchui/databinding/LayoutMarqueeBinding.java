/*
 * Binds the layout_marquee layout, whose root is a LinearLayoutCompat holding one required
 * TextView found by ID. inflate builds the tree and calls bind, which either returns a binding
 * with both references set or throws a NullPointerException naming the missing ID.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhimatchui.R;

/**
 * A view binding class.
 * This class provides direct references to all views within a layout and is used
 * to access the views in a type-safe manner.
 */
public final class LayoutMarqueeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final TextView marqueeDesc;

    /**
     * Private; bind is the only caller.
     */
    private LayoutMarqueeBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView marqueeDesc) {
        this.rootView = rootView;
        this.marqueeDesc = marqueeDesc;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMarqueeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; with attachToParent true it
        // is added to parent by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_marquee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMarqueeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.marqueeDesc;
            // Searches the descendants of rootView only; null leads to the exception below.
            TextView marqueeDesc = ViewBindings.findChildViewById(rootView, id);
            if (marqueeDesc == null) {
                break missingId;
            }

            // The view given to bind must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            return new LayoutMarqueeBinding((LinearLayoutCompat) rootView, marqueeDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
