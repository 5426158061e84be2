/*
 * Shows the terms-of-service and privacy consent dialog, with five text blocks formatted with the
 * app name, a tap-to-toggle check image and a line holding two links that open web pages. A single
 * click handler serves the check, cancel and confirm views. Confirm works only while the check is
 * selected: it stores the show_service_privacy flag, starts the hosting activity's presenter
 * through the PrivacyDialogCallback and dismisses. Cancel finishes that activity and then
 * dismisses, so the listener set by setConfirmListener must be a PrivacyDialogCallback.
 */
package com.cb.sayhihomeui.dialog;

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

import utils.ColorResolver;

import com.cb.sayhihomeui.R;
import com.cb.sayhihomeui.activity.PrivacyDialogCallback;
import com.library.common.base.BaseCenterDialog;

import app.url.ServiceUrls;

import web.WebLauncher;

import prefs.PreferencesHolder;

import util.SpannableTextBuilder;

import toast.ToastHelper;

public class ServicePrivacyDialog extends BaseCenterDialog implements View.OnClickListener {
    private ImageView ivCheck;
    private TextView tvContent1, tvContent2, tvContent3, tvContent4, tvContent5, tvService;
    private ConfirmListener confirmListener;

    @Override
    public float setDialogWidthRate() {
        return 0.95f;
    }

    @Nullable
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_service_privacy, container, false);
    }

    @Override
    public void initView(@Nullable View rootView) {
        // Only outside taps are blocked here; the dialog's cancelable setting is left unchanged.
        setDialogCanceledOnTouchOutside(false);
        ivCheck = rootView.findViewById(R.id.iv_check);
        tvContent1 = rootView.findViewById(R.id.tvContent1);
        tvContent2 = rootView.findViewById(R.id.tvContent2);
        tvContent3 = rootView.findViewById(R.id.tvContent3);
        tvContent4 = rootView.findViewById(R.id.tvContent4);
        tvContent5 = rootView.findViewById(R.id.tvContent5);
        tvService = rootView.findViewById(R.id.tvService);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // The check starts cleared each time the view is built, so the user must tap it before
        // confirm can proceed.
        ivCheck.setSelected(false);
        ivCheck.setOnClickListener(this);

        String appName = getString(R.string.app_name);
        // The first text takes the app name five times; String.format ignores extra arguments but
        // throws if the string has more specifiers than values passed.
        tvContent1.setText(String.format(getString(R.string.service_agreement_and_privacy_policy_1), appName, appName, appName, appName, appName));
        tvContent2.setText(String.format(getString(R.string.service_agreement_and_privacy_policy_2), appName));
        tvContent3.setText(String.format(getString(R.string.service_agreement_and_privacy_policy_4), appName));
        tvContent4.setText(String.format(getString(R.string.service_agreement_and_privacy_policy_6), appName));
        tvContent5.setText(String.format(getString(R.string.service_agreement_and_privacy_policy_7), appName));

        // The builder is tied to tvService; the appends below assemble the line and build() at the
        // end finishes it.
        SpannableTextBuilder stb = new SpannableTextBuilder(tvService);
        stb.append("I have read ");
        stb.color = ColorResolver.getColor(getContext(), R.color.color_00344A);
        stb.append("《Terms of service》");
        // Each clickable span is set right after the link text it belongs to is appended.
        stb.setClickableSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with this color and no underline.
                ds.setColor(ColorResolver.getColor(getContext(), R.color.color_128CF0));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebLauncher.INSTANCE.open(ServiceUrls.getTermsUrl());
            }
        });
        stb.append("&");
        stb.append("《Privacy Policy》");
        stb.setClickableSpan(new ClickableSpan() {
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
        stb.build();
    }

    @Override
    public void initData() {
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        // The three clickable views are told apart by id.
        int id = v.getId();
        if (id == R.id.iv_check) {
            // The selected state stands in for a checkbox, and confirm reads it from ivCheck.
            v.setSelected(!v.isSelected());
        } else if (id == R.id.tv_cancel) {
            // With a callback set, the activity behind it is finished before the dialog closes;
            // without one, the dialog just closes.
            if (confirmListener != null) {
                ((PrivacyDialogCallback) confirmListener).activity.finish();
            }
            dismissDialog();
        } else if (id == R.id.tv_confirm) {
            if (ivCheck.isSelected()) {
                // The consent flag is stored before the presenter starts, so it is already saved
                // when the presenter's start runs.
                PreferencesHolder.getInstance().store.put("show_service_privacy", Boolean.TRUE);
                if (confirmListener != null) {
                    PrivacyDialogCallback callback = (PrivacyDialogCallback) confirmListener;
                    if (callback.activity.getPresenter() != null) {
                        callback.activity.getPresenter().start();
                    }
                }
                dismissDialog();
            } else {
                // With the check cleared, the dialog stays open and only a toast asks the user to
                // tick it.
                ToastHelper.getInstance().show(getString(R.string.str_please_check_rule));
            }
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Holds no methods; the click handler casts instances to PrivacyDialogCallback to reach its
     * activity.
     */
    public interface ConfirmListener {
    }
}
