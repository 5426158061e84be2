package com.cb.sayhihomeui.activity;

import com.cb.sayhihomeui.dialog.ServicePrivacyDialog;

/**
 * The consent dialog's listener: it holds the main screen that showed the dialog.
 */
public final class MainActivity$PrivacyDialogCallback implements ServicePrivacyDialog.ConfirmListener {
    public final MainActivity this$0;

    public MainActivity$PrivacyDialogCallback(MainActivity activity) {
        this$0 = activity;
    }
}
