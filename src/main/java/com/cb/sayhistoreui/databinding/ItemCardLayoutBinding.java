/*
 * Gives typed access to the item_card_layout layout: the ConstraintLayout root, a card image and
 * three texts. inflate inflates the layout and delegates to bind. bind takes the root as cslRoot
 * by casting it, then finds the four children by id. It throws on the first missing one, or
 * otherwise fixes all references in final fields through the private constructor.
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

public final class ItemCardLayoutBinding implements ViewBinding {
  /**
   * Shares its instance with cslRoot; getRoot and cslRoot return the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  private ItemCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslRoot, @NonNull ImageView ivCard, @NonNull TextView tvCardNum,
      @NonNull TextView tvDiscount, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.ivCard = ivCard;
    this.tvCardNum = tvCardNum;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater hands back the card root itself; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_card_layout, parent, false);
    // Attaching is done here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so it can be reported if the view is missing.
    int id;
    missingId: {
      // The root view itself is the card layout.
      ConstraintLayout cslRoot = (ConstraintLayout) rootView;

      // The root cannot be found by findChildViewById, because that call only checks descendants,
      // so cslRoot comes from the cast above and lookups start with the children.
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvCardNum;
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all four children exist; a root that is not a ConstraintLayout already
      // failed at the cslRoot cast.
      return new ItemCardLayoutBinding((ConstraintLayout) rootView, cslRoot, ivCard, tvCardNum,
          tvDiscount, tvPrice);
    }
    // Example: with ivCard and tvCardNum found but tvDiscount missing, id is R.id.tvDiscount and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
