/*
 * Wraps the given view without looking anything up; getRoot returns that same view.
 */
package com.cb.sayhiimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_banner_msg_ad: the banner's root only.
 */
public final class ItemBannerMsgAdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemBannerMsgAdBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerMsgAdBinding bind(@NonNull View rootView) {
        // Each call makes a new wrapper around the view.
        return new ItemBannerMsgAdBinding(rootView);
    }
}
