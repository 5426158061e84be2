/*
 * Binds the VIP recharge dialog layout dialog_charge_vip: a banner with its circle indicator, a
 * close image, a list and a recharge text view. inflate creates the view tree and always passes it
 * through bind. bind finds the five children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Compared with
 * ActivityVipPurchageBinding, it adds close_btn and uses the same ids for the views both share.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhistoreui.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * 充值Vip
 */
public final class DialogChargeVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CircleIndicator circleIndicater;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecharge;

  private DialogChargeVipBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull CircleIndicator circleIndicater, @NonNull ImageView closeBtn,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.banner = banner;
    this.circleIndicater = circleIndicater;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attachment waits for addView, so the
    // returned binding wraps the inflated root.
    View root = inflater.inflate(R.layout.dialog_charge_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeVipBinding bind(@NonNull View rootView) {
    int id;
    // A miss at any step breaks out with id set to that view. For example, if close_btn is missing
    // after banner and circleIndicater were found, id equals R.id.close_btn, the views already
    // found are discarded and no binding is built.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.circleIndicater;
      CircleIndicator circleIndicater = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicater == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      return new DialogChargeVipBinding((ConstraintLayout) rootView, banner, circleIndicater,
          closeBtn, recyclerView, tvRecharge);
    }
    // This line is reached only through a break, so id is always the id of the missing view, and
    // getResourceName turns it into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
