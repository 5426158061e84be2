/*
 * Looks up the three views once, when bind creates it, and keeps them in final fields; getRoot
 * returns the view it was made from. The constructor is private, so bind is the only way to make
 * one, and each call makes a new binding.
 */
package com.cb.sayhiimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cb.sayhibaseres.MultipleView;
import com.cb.sayhiimkit.R;

/**
 * View binding of activity_history_record: the back button, the list and the error view.
 */
public final class ActivityHistoryRecordBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View ivBack;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final MultipleView multipleView;

    private ActivityHistoryRecordBinding(@NonNull View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        rvHistory = rootView.findViewById(R.id.rv_history);
        multipleView = rootView.findViewById(R.id.multiple_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryRecordBinding bind(@NonNull View rootView) {
        // No caching: every call looks the views up again.
        return new ActivityHistoryRecordBinding(rootView);
    }
}
