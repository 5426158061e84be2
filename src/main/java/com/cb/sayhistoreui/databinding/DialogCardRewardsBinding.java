/*
 * Binds the card rewards dialog layout dialog_card_rewards. inflate builds the tree, and bind
 * pulls three images and one text view out of it by id into final fields. The call either returns
 * a fully populated binding or throws a NullPointerException naming the first missing view, so
 * callers never see a null field.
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
 * 卡牌
 */
public final class DialogCardRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardGirlImg;

  @NonNull
  public final ImageView ivBgCard;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvIKnow;

  private DialogCardRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardGirlImg, @NonNull ImageView ivBgCard, @NonNull ImageView ivCard,
      @NonNull TextView tvIKnow) {
    this.rootView = rootView;
    this.cardGirlImg = cardGirlImg;
    this.ivBgCard = ivBgCard;
    this.ivCard = ivCard;
    this.tvIKnow = tvIKnow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_card_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is card_girl_img, ivBgCard, ivCard, tvIKnow. If, say, the first two exist but
    // ivCard does not, the break leaves id equal to R.id.ivCard. Only that name is reported, even
    // if tvIKnow is also missing.
    missingId: {
      id = R.id.card_girl_img;
      ImageView cardGirlImg = ViewBindings.findChildViewById(rootView, id);
      if (cardGirlImg == null) {
        break missingId;
      }

      id = R.id.ivBgCard;
      ImageView ivBgCard = ViewBindings.findChildViewById(rootView, id);
      if (ivBgCard == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvIKnow;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      return new DialogCardRewardsBinding((ConstraintLayout) rootView, cardGirlImg, ivBgCard,
          ivCard, tvIKnow);
    }
    // getResourceName maps the numeric id back to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
