/*
 * Gives typed access to the views of the dialog_payment layout: a pay button, a Guideline, two
 * images, two RecyclerViews and three texts. inflate inflates the layout and passes the root to
 * bind. bind looks up all nine children in a fixed order and stops at the first one that is
 * absent. Only when all nine are present does it call the private constructor, which stores them
 * in final fields that getRoot and callers read. The Guideline is a required view like the others,
 * so a layout without it fails to bind.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

public final class DialogPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the nine public views were all found beneath this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final RecyclerView rvPaymentList;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final TextView tvMyCardsNum;

  @NonNull
  public final TextView tvStrPayMethod;

  @NonNull
  public final TextView tvTime;

  private DialogPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull Guideline guideline2, @NonNull ImageView ivBanner, @NonNull ImageView ivClock,
      @NonNull RecyclerView rvPaymentList, @NonNull RecyclerView rvProductList,
      @NonNull TextView tvMyCardsNum, @NonNull TextView tvStrPayMethod, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.guideline2 = guideline2;
    this.ivBanner = ivBanner;
    this.ivClock = ivClock;
    this.rvPaymentList = rvPaymentList;
    this.rvProductList = rvProductList;
    this.tvMyCardsNum = tvMyCardsNum;
    this.tvStrPayMethod = tvStrPayMethod;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root; the parent only
    // supplies layout params, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.dialog_payment, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the code after the labeled block knows which
    // view was missing.
    int id;
    missingId: {
      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // findChildViewById only searches below rootView, so every one of these views must be a
      // descendant of the root, not the root itself.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.rvPaymentList;
      RecyclerView rvPaymentList = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentList == null) {
        break missingId;
      }

      id = R.id.rvProductList;
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tvMyCardsNum;
      TextView tvMyCardsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardsNum == null) {
        break missingId;
      }

      id = R.id.tvStrPayMethod;
      TextView tvStrPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvStrPayMethod == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups broke out; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogPaymentBinding((ConstraintLayout) rootView, btnPay, guideline2, ivBanner,
          ivClock, rvPaymentList, rvProductList, tvMyCardsNum, tvStrPayMethod, tvTime);
    }
    // If, say, the first eight views are found and tvTime is not, the references already found are
    // dropped, id equals R.id.tvTime, and the exception text is the fixed prefix followed by the
    // full resource name of tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
