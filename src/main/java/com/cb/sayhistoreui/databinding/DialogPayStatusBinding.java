/*
 * Gives typed access to the views of the dialog_pay_status layout: two buttons, their LinearLayout
 * container, a dismiss image, a result image and two texts. Either inflate overload inflates the
 * layout and hands its root to bind. bind finds each required child by id and builds the instance.
 * bind can also be called on a view inflated elsewhere. Every field is set once in the private
 * constructor, and any missing child makes bind throw instead of returning a partial binding.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

public final class DialogPayStatusBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, and every public field
   * is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView dismissBtn;

  @NonNull
  public final ImageView payResultImg;

  @NonNull
  public final TextView payResultTv;

  @NonNull
  public final TextView titleTv;

  private DialogPayStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnConfirm, @NonNull LinearLayout btnLayout, @NonNull ImageView dismissBtn,
      @NonNull ImageView payResultImg, @NonNull TextView payResultTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnLayout = btnLayout;
    this.dismissBtn = dismissBtn;
    this.payResultImg = payResultImg;
    this.payResultTv = payResultTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach stays
    // false so this call returns the inflated root rather than the parent, and attaching happens
    // in the step below.
    View root = inflater.inflate(R.layout.dialog_pay_status, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayStatusBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the first child that was not
    // found, in the order the lookups run.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      ImageView dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.pay_result_img;
      ImageView payResultImg = ViewBindings.findChildViewById(rootView, id);
      if (payResultImg == null) {
        break missingId;
      }

      id = R.id.pay_result_tv;
      TextView payResultTv = ViewBindings.findChildViewById(rootView, id);
      if (payResultTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All seven children were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogPayStatusBinding((ConstraintLayout) rootView, btnBack, btnConfirm,
          btnLayout, dismissBtn, payResultImg, payResultTv, titleTv);
    }
    // For example, if btn_back is found but btn_confirm is not, id still holds R.id.btn_confirm,
    // and the message ends with its full resource name in the form package:id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
