/*
 * Lets the user pick a gender in a bottom dialog and reports the choice on confirm. showGenderDia
 * passes the current gender in a bundle, and parseBundle copies it into the field. initView marks
 * the matching check and wires the taps. Male sets 3 and female sets 2. Confirm hands the value to
 * the listener, if one is set, and then closes.
 */
package com.cb.sayhiugcui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.library.common.base.BaseBottomDialog;

public class GenderDialog extends BaseBottomDialog {

  /**
   * 3 means male and 2 means female. This is the value handed to the listener.
   */
  private int gender = 3;
  private GenderListener listener;

  @Override
  public float setDialogWidthRate() {
    return -1f;
  }

  @Override
  public void initView(@NonNull View view) {
    RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
    ImageView ivClose = view.findViewById(R.id.iv_close);
    TextView confirm = view.findViewById(R.id.tv_confirm);
    ImageView male = view.findViewById(R.id.iv_checked_male);
    ImageView female = view.findViewById(R.id.iv_checked_female);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialog();
      }
    });

    // Any value other than 3 marks female. For example, a bundle without the "gender" key yields
    // 0, which shows female.
    if (gender == 3) {
      male.setSelected(true);
      female.setSelected(false);
    } else {
      male.setSelected(false);
      female.setSelected(true);
    }

    male.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap sets the value and flips both checks, so only one of them appears selected.
        gender = 3;
        male.setSelected(true);
        female.setSelected(false);
      }
    });
    female.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gender = 2;
        male.setSelected(false);
        female.setSelected(true);
      }
    });

    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener, confirm only closes and the choice is dropped.
        if (listener != null) {
          // The profile screen's listener takes the chosen gender.
          listener.onGenderSelected(gender);
        }
        dismissDialog();
      }
    });
  }

  @Override
  public void initData() {

  }

  public void showGenderDia(Context activity, int gender){
    Bundle bundle = new Bundle();
    bundle.putInt("gender", gender);
    showDialog(activity, bundle);
  }

  @Override
  public void parseBundle(@Nullable Bundle bundle) {
    // A null bundle keeps the default of 3.
    if (bundle != null) {
      gender = bundle.getInt("gender");
    }
  }

  public GenderListener getListener() {
    return listener;
  }

  public void setListener(GenderListener listener) {
    this.listener = listener;
  }

  @Override
  public @NonNull View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.dialog_gender_layout, container, false);
  }

  /**
   * Takes the gender chosen on confirm.
   */
  public interface GenderListener {
    void onGenderSelected(int gender);
  }

}
