// Stand-in for the AnyThink ad SDK's rewarded video (see ATSDK): load() as ATInterstitial's; show() of a loaded ad
// reports play start, reward and close (the video is watched to the end) and uses the ad up; show() of an ad not
// loaded reports a play failure.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            ready = error == null;
            if (listener == null) return;
            if (ready) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailed(new AdError(error));
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        boolean shown = ready;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        ATSDK.post(() -> {
            if (listener == null) return;
            if (!shown) {
                listener.onRewardedVideoAdPlayFailed(new AdError("no ad loaded for " + placementId), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
