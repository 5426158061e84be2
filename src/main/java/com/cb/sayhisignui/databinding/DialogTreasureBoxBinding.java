/*
 * Binding whose one field is the DayBoxDialog custom view with id day_box. Inflating the layout
 * constructs that view, but it stays empty until bindData or initBox is called on it.
 */
package com.cb.sayhisignui.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.cb.sayhisignui.DayBoxDialog;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhisignui.R;

/**
 * View binding of layout dialog_treasure_box.
 */
public final class DialogTreasureBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final DayBoxDialog dayBox;

  private DialogTreasureBoxBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    dayBox = ViewBindings.findChildViewById(rootView, R.id.day_box);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogTreasureBoxBinding((FrameLayout) inflater.inflate(R.layout.dialog_treasure_box, null, false));
  }
}
