/*
 * Centered confirm dialog with a message and cancel and confirm buttons whose texts come from the
 * arguments bundle. parseBundle reads the three strings, and initView replaces the layout's texts
 * only with those that are non-empty. Both buttons dismiss the dialog; confirm first notifies the
 * listener set through setOnButtonClickListener.
 */
package com.cb.sayhibaseres;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.common.base.BaseCenterDialog;

public class AppAlertDialog extends BaseCenterDialog {
    /**
     * Empty defaults keep the layout's own texts when no bundle is given.
     */
    private String message = "";
    private String cancelText = "";
    private String confirmText = "";
    private OnButtonClickListener listener;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.dialog_app_alert, viewGroup, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@NonNull View rootView) {
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(this, view));
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(view -> onConfirmClick(this, view));
        if (!TextUtils.isEmpty(message)) {
            TextView tv_message = rootView.findViewById(R.id.tv_message);
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);
            tv_confirm.setText(confirmText);
        }
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9f;
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        // A key missing from the bundle yields null, which TextUtils.isEmpty treats as empty, so
        // that text stays as laid out.
        if (bundle != null) {
            message = bundle.getString("message");
            cancelText = bundle.getString("cancelText");
            confirmText = bundle.getString("confirmText");
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only confirmation is reported; cancel just dismisses.
     */
    public interface OnButtonClickListener {
        void onConfirm();
    }

    public static void onCancelClick(AppAlertDialog appAlertDialog, View view) {
        appAlertDialog.dismissDialog();
    }

    /**
     * The listener runs before dismissal, and without a listener the dialog is still dismissed.
     */
    public static void onConfirmClick(AppAlertDialog appAlertDialog, View view) {
        if (appAlertDialog.listener != null) {
            appAlertDialog.listener.onConfirm();
        }
        appAlertDialog.dismissDialog();
    }

}
