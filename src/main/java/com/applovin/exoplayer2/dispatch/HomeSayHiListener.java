package com.applovin.exoplayer2.dispatch;

import com.cb.sayhihomeui.dialog.NewUserDialog;

/**
 * The new-user dialog's listener: holds the home fragment that greets the anchors.
 */
public final class b0_2 implements NewUserDialog.OnSayHiListener {
    public final Object d;

    public b0_2(Object fragment) {
        d = fragment;
    }
}
