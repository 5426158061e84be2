/*
 * Binding for the sign-in success layout. inflate builds the tree with no parent, and the
 * constructor looks up the close button, the prize image and the reward text by id. The layout's
 * root must be a LinearLayout for the cast in inflate to succeed.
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
 * View binding of layout dialog_sign_success.
 */
public final class DialogSignSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView btnClose;
  @NonNull
  public final ImageView prizeImg;
  @NonNull
  public final TextView prizeRewardTv;

  private DialogSignSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    prizeImg = ViewBindings.findChildViewById(rootView, R.id.prize_img);
    prizeRewardTv = ViewBindings.findChildViewById(rootView, R.id.prize_reward_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's own layout_ attributes are not turned into layout params.
    return new DialogSignSuccessBinding((LinearLayout) inflater.inflate(R.layout.dialog_sign_success, null, false));
  }
}
