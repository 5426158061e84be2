/*
 * Stand-in for the Helium SDK's HeliumBannerAd (no registry serves the SDK): the container that the partner's banner
 * view is placed in, refreshed by a BannerAdRefresher.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.domain.Keywords;
import com.chartboost.heliumsdk.impl.BannerAdRefresher;

import java.lang.ref.WeakReference;

/**
 * Has no load, clearLoaded or destroy, which the Helium SDK's banner has, so no partner banner is
 * ever placed in this container.
 */
public class HeliumBannerAd extends FrameLayout implements HeliumAd {
    /** STANDARD 320x50, MEDIUM 300x250, LEADERBOARD 728x90 (dp). */
    public enum Size { STANDARD, MEDIUM, LEADERBOARD }

    private final String placementName;
    private final Size size;
    private final HeliumBannerAdListener heliumBannerAdListener;
    private final Keywords keywords = new Keywords();
    private boolean shouldSuppressListeners;
    private final BannerAdRefresher refresher;

    public HeliumBannerAd(Context context, String placementName, Size size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.size = size;
        this.heliumBannerAdListener = listener;
        refresher = new BannerAdRefresher(new WeakReference<>(this));
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public Keywords getKeywords() {
        return keywords;
    }

    public Size getSize() {
        return size;
    }

    public HeliumBannerAdListener getHeliumBannerAdListener() {
        return heliumBannerAdListener;
    }

    public boolean getShouldSuppressListeners() {
        return shouldSuppressListeners;
    }

    public void setShouldSuppressListeners(boolean suppress) {
        shouldSuppressListeners = suppress;
    }
}
