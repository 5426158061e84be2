/*
 * Holds typed references into the activity_match_history layout: the recycler, the
 * SmartRefreshLayout and a MultipleView under a LinearLayout root. Both inflate overloads end in
 * bind, so a layout missing any of the three ids fails at creation rather than on later use.
 */
package com.cb.sayhimatchui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhibaseres.MultipleView;
import com.cb.sayhimatchui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of activity_match_history.
 */
public final class ActivityMatchHistoryBinding implements ViewBinding {
    /**
     * bind casts the root without a check, so a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final MultipleView multipleView;

    private ActivityMatchHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull MultipleView multipleView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.multipleView = multipleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMatchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root itself when asked. Passing true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_match_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    @NonNull
    public static ActivityMatchHistoryBinding bind(@NonNull View rootView) {
        // Lookups run in field order and search the root's descendants, so the first missing id in
        // that order is the one named.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
        }
        MultipleView multipleView = ViewBindings.findChildViewById(rootView, R.id.multipleView);
        if (multipleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.multipleView));
        }
        return new ActivityMatchHistoryBinding((LinearLayout) rootView, recyclerView, refreshLayout, multipleView);
    }
}
