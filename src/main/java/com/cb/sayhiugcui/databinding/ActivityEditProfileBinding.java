/*
 * Holds typed references to the views of the edit-profile layout, looked up once when bind is
 * called with its root. Every listed view is required: a missing id makes bind throw a
 * NullPointerException naming that resource, and the root must be a LinearLayout. Only bind is
 * offered, so the caller inflates the layout itself and passes its root.
 */
package com.cb.sayhiugcui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cb.sayhiugcui.R;

/**
 * View binding of activity_edit_profile.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llNick;
    @NonNull
    public final EditText etNick;
    @NonNull
    public final TextView editHint;
    @NonNull
    public final LinearLayout llIntroduction;
    @NonNull
    public final EditText etIntroduction;
    @NonNull
    public final LinearLayout llGender;
    @NonNull
    public final LinearLayout llBoy;
    @NonNull
    public final RadioButton rbBoy;
    @NonNull
    public final LinearLayout llGirl;
    @NonNull
    public final RadioButton rbGirl;
    @NonNull
    public final TextView tvSave;

    private ActivityEditProfileBinding(@NonNull View rootView) {
        // The cast fails with a ClassCastException if the layout's root is another view type.
        this.rootView = (LinearLayout) rootView;
        this.llNick = find(rootView, R.id.ll_nick);
        this.etNick = find(rootView, R.id.et_nick);
        this.editHint = find(rootView, R.id.edit_hint);
        this.llIntroduction = find(rootView, R.id.ll_introduction);
        this.etIntroduction = find(rootView, R.id.et_introduction);
        this.llGender = find(rootView, R.id.ll_gender);
        this.llBoy = find(rootView, R.id.ll_boy);
        this.rbBoy = find(rootView, R.id.rb_boy);
        this.llGirl = find(rootView, R.id.ll_girl);
        this.rbGirl = find(rootView, R.id.rb_girl);
        this.tvSave = find(rootView, R.id.tv_save);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull View rootView) {
        // Each call makes a new binding and repeats every lookup.
        return new ActivityEditProfileBinding(rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches only the children of rootView. T is inferred from the field
        // being assigned, so a view of another class at that id fails at the assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
