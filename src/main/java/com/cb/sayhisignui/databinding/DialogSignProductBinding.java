/*
 * Binding for the sign-in prize layout. inflate builds the tree with no parent, and the
 * constructor looks up the prize description text and prize image by id. The root must be a
 * LinearLayout for the cast to succeed.
 */
package com.cb.sayhisignui.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhisignui.R;

/**
 * View binding of layout dialog_sign_product.
 */
public final class DialogSignProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView prizeDescTv;
  @NonNull
  public final ImageView prizeImg;

  private DialogSignProductBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    prizeDescTv = ViewBindings.findChildViewById(rootView, R.id.prize_desc_tv);
    prizeImg = ViewBindings.findChildViewById(rootView, R.id.prize_img);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's own layout_ attributes are not turned into layout params.
    return new DialogSignProductBinding((LinearLayout) inflater.inflate(R.layout.dialog_sign_product, null, false));
  }
}
