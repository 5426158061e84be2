// Stand-in for the AnyThink ad SDK's interstitial ad (see ATSDK): load() succeeds for a placement id once the SDK has
// its app id and key, and fails for an empty id; show() of a loaded ad reports show and then close (the user closes
// it at once) and uses the ad up; show() of an ad not loaded reports an error.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            ready = error == null;
            if (listener == null) return;
            if (ready) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdLoadFail(new AdError(error));
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        boolean shown = ready;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        ATSDK.post(() -> {
            if (listener == null) return;
            if (!shown) {
                listener.onInterstitialAdVideoError(new AdError("no ad loaded for " + placementId));
                return;
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
