/*
 * Non-cancelable centered loading dialog that shows one line of text. parseBundle takes the text
 * from the "text" argument and falls back to the smart_loading string. initView shows it, and
 * setLoadingText can change it while the dialog is up.
 */
package com.cb.sayhibaseres;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.common.base.BaseCenterDialog;

public class LoadingDialog extends BaseCenterDialog {
    private TextView loadingText;

    private String text = "";

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.loading_layout, viewGroup, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@NonNull View rootView) {
        // Both general cancel and outside-touch cancel are turned off, so closing is left to the
        // caller.
        setDialogCancelable(false);
        setDialogCanceledOnTouchOutside(false);
        loadingText = rootView.findViewById(R.id.tv_loading);
        loadingText.setText(text);
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        // No bundle gives an empty text, and a missing or null key gives the default string; the
        // check below also turns empty into the default, so the text is never empty.
        text = bundle != null ? bundle.getString("text", getString(R.string.smart_loading)) : "";
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.smart_loading);
        }
    }

    @Override
    public float setDialogHeightRate() {
        return -2f;
    }

    @Override
    public float setDialogWidthRate() {
        return -2f;
    }

    /**
     * Posts to the view's queue so it can be called from any thread; it does nothing before
     * initView has found the view.
     */
    public void setLoadingText(String text) {
        if (loadingText != null) {
            loadingText.post(() -> loadingText.setText(text));
        }
    }

    /**
     * Packs the text under the "text" key that parseBundle reads.
     */
    public void showDialog(Context context, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        showDialog(context, bundle);
    }

}
