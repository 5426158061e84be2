/*
 * Gives typed access to the coin recharge dialog layout dialog_charge_coin, whose root is a
 * LinearLayout. inflate produces the tree from the layout resource, and bind fills four required
 * fields from its descendants in a fixed order. Binding either succeeds for all four views or
 * throws, naming the first view it could not find.
 */
package com.cb.sayhistoreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;

/**
 * 充值Coin
 */
public final class DialogChargeCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coinRecycler;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llMainContent;

  @NonNull
  public final TextView tvCoins;

  private DialogChargeCoinBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coinRecycler, @NonNull ImageView ivClose,
      @NonNull LinearLayoutCompat llMainContent, @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.coinRecycler = coinRecycler;
    this.ivClose = ivClose;
    this.llMainContent = llMainContent;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the root take layout params
    // from parent, while bind still receives the root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_charge_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeCoinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path below. id is updated before
    // each search, so it records which view was missing.
    missingId: {
      id = R.id.coinRecycler;
      RecyclerView coinRecycler = ViewBindings.findChildViewById(rootView, id);
      if (coinRecycler == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llMainContent;
      LinearLayoutCompat llMainContent = ViewBindings.findChildViewById(rootView, id);
      if (llMainContent == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout; llMainContent is a separate
      // LinearLayoutCompat found inside it.
      return new DialogChargeCoinBinding((LinearLayout) rootView, coinRecycler, ivClose,
          llMainContent, tvCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
