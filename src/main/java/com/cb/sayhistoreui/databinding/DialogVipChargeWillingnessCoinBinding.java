/*
 * Gives typed access to the views of the dialog_vip_charge_willingness_coin layout: a background
 * image, a buy text, a close image, a nested content layout and three texts. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves each child by id and constructs the
 * immutable binding only when all seven are present; otherwise it throws an exception naming the
 * first missing id.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

public final class DialogVipChargeWillingnessCoinBinding implements ViewBinding {
  /**
   * Held as the layout root; contentLayout is a separate ConstraintLayout found beneath it, not
   * this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  /**
   * Typed as TextView, so the buy action is wired on a text view rather than a Button.
   */
  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView productTv;

  private DialogVipChargeWillingnessCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull TextView buyBtn, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView discountTv,
      @NonNull TextView priceTv, @NonNull TextView productTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.discountTv = discountTv;
    this.priceTv = priceTv;
    this.productTv = productTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipChargeWillingnessCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipChargeWillingnessCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated root itself comes back; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_vip_charge_willingness_coin, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipChargeWillingnessCoinBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup, so a break leaves it pointing at the view that was not found.
    int id;
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Found by searching below the root, so this nested layout is always distinct from rootView.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.product_tv;
      TextView productTv = ViewBindings.findChildViewById(rootView, id);
      if (productTv == null) {
        break missingId;
      }

      // Each of the seven lookups succeeded; the root must be a ConstraintLayout or this cast
      // fails.
      return new DialogVipChargeWillingnessCoinBinding((ConstraintLayout) rootView, bgImg, buyBtn,
          closeBtn, contentLayout, discountTv, priceTv, productTv);
    }
    // For example, with bg_img and buy_btn present but close_btn absent, id is R.id.close_btn and
    // the message names close_btn through its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
