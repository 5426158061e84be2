/*
 * Holds typed references into the activity_call_logs layout: a SmartRefreshLayout, a RecyclerView
 * and a MultipleView under a LinearLayout root. bind looks the ids up from one array in a loop and
 * fails on the first missing id. It then casts each found view by its array index.
 */
package com.cb.sayhimineui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhibaseres.MultipleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cb.sayhimineui.R;

/**
 * View binding of activity_call_logs.
 */
public final class ActivityCallLogsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MultipleView multipleView;

    private ActivityCallLogsBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull MultipleView multipleView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.multipleView = multipleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is only this three-argument inflate; a caller wanting no parent passes null and false.
     */
    @NonNull
    public static ActivityCallLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_call_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallLogsBinding bind(@NonNull View rootView) {
        // Index order is the contract: 0 is refresh_layout, 1 recycler_view and 2 multiple_view,
        // matching the casts below. Reordering one without the other throws ClassCastException.
        int[] ids = {R.id.refresh_layout, R.id.recycler_view, R.id.multiple_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message joins the fixed text with the full resource name. For example, a
                // layout lacking recycler_view fails on the second pass, after refresh_layout was
                // found.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityCallLogsBinding((LinearLayout) rootView, (SmartRefreshLayout) views[0], (RecyclerView) views[1], (MultipleView) views[2]);
    }
}
