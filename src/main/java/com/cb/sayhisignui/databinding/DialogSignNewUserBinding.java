/*
 * Binding for the new-user sign-in dialog layout. inflate builds the tree with no parent, and the
 * private constructor looks up the close button, prize list and sign button by id. The layout's
 * root must be a LinearLayout, or the cast in inflate fails.
 */
package com.cb.sayhisignui.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhisignui.R;

/**
 * View binding of layout dialog_sign_new_user.
 */
public final class DialogSignNewUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView btnClose;
  @NonNull
  public final RecyclerView prizeRecycler;
  @NonNull
  public final TextView signBtn;

  private DialogSignNewUserBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    prizeRecycler = ViewBindings.findChildViewById(rootView, R.id.prize_recycler);
    signBtn = ViewBindings.findChildViewById(rootView, R.id.sign_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's own layout_ attributes are not turned into layout params.
    return new DialogSignNewUserBinding((LinearLayout) inflater.inflate(R.layout.dialog_sign_new_user, null, false));
  }
}
