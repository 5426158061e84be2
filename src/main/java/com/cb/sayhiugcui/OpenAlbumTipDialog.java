/*
 * Asks the user to agree to the terms of service and the privacy policy in a centered dialog.
 * initView builds the message and a line with two clickable links, each of which opens a web page.
 * onClick handles the checkbox, cancel and confirm taps. Confirm goes ahead only when the checkbox
 * is selected: it stores "open_album_tip" as true in preferences, calls the confirm listener if
 * one is set, and closes. Otherwise a toast asks the user to tick the box.
 */
package com.cb.sayhiugcui;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.url.ServiceUrls;

import utils.ColorResolver;

import com.library.common.base.BaseCenterDialog;

import web.WebLauncher;

import prefs.PreferencesHolder;

import util.SpannableTextBuilder;

import toast.ToastHelper;

public class OpenAlbumTipDialog extends BaseCenterDialog implements View.OnClickListener {
  private ConfirmListener confirmListener;
  private ImageView ivCheck;
  private TextView tvContent;
  private TextView tvService;

  @Override
  public float setDialogWidthRate() {
    return 0.90f;
  }

  @Override
  public void initView(@Nullable View view) {
    // Taps outside the dialog do not close it. Cancel and confirm are the buttons that do.
    setDialogCanceledOnTouchOutside(false);
    ivCheck = view.findViewById(R.id.iv_check);
    tvContent = view.findViewById(R.id.tvContent);
    tvService = view.findViewById(R.id.tvService);
    view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    // The checkbox starts unchecked, so an immediate confirm only shows the toast.
    ivCheck.setSelected(false);
    ivCheck.setOnClickListener(this);
    // The app name fills the placeholder in the specification text.
    tvContent.setText(String.format(getString(R.string.ugc_specification_1), getString(R.string.app_name)));

    SpannableTextBuilder builder = new SpannableTextBuilder(tvService);
    //第一句
    builder.append("I have read ");
    builder.color = ColorResolver.getColor(getContext(), R.color.color_00344A);
    builder.append("《Terms of service》");
    // Each link's ClickableSpan overrides updateDrawState, so it draws in the link color without
    // the default underline.
    builder.setClickableSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ColorResolver.getColor(getContext(), R.color.color_128CF0));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(@NonNull View widget) {
        WebLauncher.INSTANCE.open(ServiceUrls.getTermsUrl());
      }
    });
    //第二句
    builder.append("&");

    //第三句
    builder.append("《Privacy Policy》");
    builder.setClickableSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ColorResolver.getColor(getContext(), R.color.color_128CF0));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(@NonNull View widget) {
        WebLauncher.INSTANCE.open(ServiceUrls.getPrivacyPolicyUrl());
      }
    });
    // build() is called last, after every part and span has been added.
    builder.build();
  }

  @Override
  public void initData() {
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.iv_check) {
      // The checkbox toggles its own selected state, which confirm reads later.
      view.setSelected(!view.isSelected());
    } else if (viewId == R.id.tv_cancel) {
      dismissDialog();
    } else if (viewId == R.id.tv_confirm) {
      if (ivCheck.isSelected()) {
        // The flag is written before the listener runs and before the dialog closes.
        PreferencesHolder.getInstance().store.put("open_album_tip", Boolean.TRUE);
        if (confirmListener != null) {
          confirmListener.onClickListener(view);
        }
        dismissDialog();
      } else {
        ToastHelper.getInstance().show(getString(R.string.str_please_check_rule));
      }
    }
  }

  @Nullable
  @Override
  public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.dialog_open_album_tip, container, false);
  }

  @Override
  public void parseBundle(@Nullable Bundle bundle) {
  }

  public void setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  /**
   * Called with the confirm button's view once the user has agreed.
   */
  public interface ConfirmListener {
    void onClickListener(View view);
  }

}
