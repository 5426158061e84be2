/*
 * Holds typed references for the coin recharge prompt dialog layout
 * dialog_charge_willingness_coin. The views are a background image, a second image, a close image,
 * a buy text view, and text views for price, product, discount and the given product. inflate
 * builds the tree and hands its root to bind, which checks eight required descendants in order and
 * returns a binding only when all are present. The fields are final and set once in the private
 * constructor, so each binding keeps the same view references for its lifetime.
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

/**
 * 充值提示 Coin
 */
public final class DialogChargeWillingnessCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView giveProductTv;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView productTv;

  private DialogChargeWillingnessCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull TextView buyBtn, @NonNull ImageView closeBtn,
      @NonNull TextView discountTv, @NonNull TextView giveProductTv, @NonNull ImageView img,
      @NonNull TextView priceTv, @NonNull TextView productTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.discountTv = discountTv;
    this.giveProductTv = giveProductTv;
    this.img = img;
    this.priceTv = priceTv;
    this.productTv = productTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeWillingnessCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeWillingnessCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_charge_willingness_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeWillingnessCoinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bg_img, buy_btn, close_btn, discount_tv, giveProductTv, img, price_tv,
    // product_tv. If price_tv is missing, the first six succeed, id becomes R.id.price_tv, and the
    // break skips the constructor.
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

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.giveProductTv;
      TextView giveProductTv = ViewBindings.findChildViewById(rootView, id);
      if (giveProductTv == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      // This line is reached only when all eight lookups returned non-null, which backs the
      // fields' non-null annotations. The cast requires a ConstraintLayout root.
      return new DialogChargeWillingnessCoinBinding((ConstraintLayout) rootView, bgImg, buyBtn,
          closeBtn, discountTv, giveProductTv, img, priceTv, productTv);
    }
    // The message reports only the first missing view, so fixing the layout may expose another
    // missing id on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
