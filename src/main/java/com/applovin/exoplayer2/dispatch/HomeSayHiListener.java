/*
 * Keeps the object given at construction in a public, unchangeable field, and adds no behavior of
 * its own to the listener.
 */
package com.applovin.exoplayer2.dispatch;

import com.cb.sayhihomeui.dialog.NewUserDialog;

/**
 * The new-user dialog's listener: holds the home fragment that greets the anchors.
 */
public final class HomeSayHiListener implements NewUserDialog.OnSayHiListener {
    public final Object fragment;

    public HomeSayHiListener(Object fragment) {
        this.fragment = fragment;
    }
}
