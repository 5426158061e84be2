/*
 * Asks the user to confirm a block in a centered dialog nine tenths of the screen wide.
 * showBlockDialog puts the user id in a bundle, and parseBundle reads it back. initView gets the
 * presenter, and initData wires the buttons and picks the tip text. Confirm hands the stored id to
 * the presenter, shows a toast and closes; cancel only closes.
 */
package com.cb.sayhiugcui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.url.AppContextHolder;

import com.cb.router.provider.CallingServiceProvider;
import com.cb.sayhiugcui.databinding.DialogBlockTipBinding;
import com.cb.ugc.BlackListPresenter;
import com.library.common.base.BaseCenterDialog;

import toast.ToastHelper;

public class BlockTipDialog extends BaseCenterDialog {

  /**
   * Filled by parseBundle from the "userId" key that showBlockDialog writes.
   */
  private String userId = "";
  private BlackListPresenter presenter;
  private DialogBlockTipBinding viewBinding;

  @Override
  public float setDialogWidthRate() {
    return 0.9f;
  }

  @Nullable
  @Override
  public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    viewBinding = DialogBlockTipBinding.inflate(inflater);
    return viewBinding.getRoot();
  }

  @Override
  public void initData() {
    viewBinding.tvConfirm.setOnClickListener(this::onConfirmBlock);
    viewBinding.tvCancel.setOnClickListener(this::onCancelBlock);
    String content;
    // During an active call a different tip is shown. Otherwise the text gets a colored SETTING
    // word inserted into its placeholder.
    if (CallingServiceProvider.INSTANCE.isCalling()) {
      content = AppContextHolder.context.getString(R.string.blacklist_tip_2);
    } else {
      content = AppContextHolder.context.getString(R.string.blacklist_tip_1, "<font color=#128CF0>SETTING</font>");
    }
    // Html.fromHtml turns the font tag into a colored span, so SETTING shows in that color.
    Spanned tip = Html.fromHtml(content);
    viewBinding.contentTv.setText(tip);
  }

  public void showBlockDialog(Context context, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    showDialog(context, bundle);
  }

  private void onConfirmBlock(View view) {
    presenter.removeBlackList(userId);
    ToastHelper.getInstance().show(R.string.add_blacklist_success);
    dismissDialog();
  }

  private void onCancelBlock(View view) {
    dismissDialog();
  }

  /**
   * These static forwarders let outside code trigger the private handlers on a given dialog.
   */
  public static void onConfirmBlock(BlockTipDialog dialog, View view) {
    dialog.onConfirmBlock(view);
  }

  public static void onCancelBlock(BlockTipDialog dialog, View view) {
    dialog.onCancelBlock(view);
  }

  @Override
  public void initView(@Nullable View view) {
    // The presenter is scoped to this dialog through ViewModelProvider.
    presenter = new ViewModelProvider(this).get(BlackListPresenter.class);
  }

  @Override
  public void parseBundle(@Nullable Bundle bundle) {
    userId = bundle.getString("userId");
  }

}
