/*
 * Carries the main screen that showed the consent dialog into that dialog's confirm listener; the
 * reference is fixed at construction and public.
 */
package com.cb.sayhihomeui.activity;

import com.cb.sayhihomeui.dialog.ServicePrivacyDialog;

/**
 * The consent dialog's listener: it holds the main screen that showed the dialog.
 */
public final class PrivacyDialogCallback implements ServicePrivacyDialog.ConfirmListener {
    public final MainActivity activity;

    public PrivacyDialogCallback(MainActivity activity) {
        this.activity = activity;
    }
}
