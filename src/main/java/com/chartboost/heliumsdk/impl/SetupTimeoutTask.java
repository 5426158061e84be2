package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Timer task that ends the setup wait when partners take too long.
 */
public class SetupTimeoutTask extends TimerTask {
    public final PartnerController partnerController;

    public SetupTimeoutTask(PartnerController partnerController) {
        this.partnerController = partnerController;
    }

    @Override
    public void run() {
        /* Update the status of any BasePartnerProxy that is still started (1) to failed (3). Running
         * this task means a timeout has occurred, so any BasePartnerProxy that has not left the
         * started state can now be assumed to have failed.
         */
        for (String key : partnerController.partnerProxies.keySet()) {
            BasePartnerProxy proxy = partnerController.partnerProxies.get(key);
            if (proxy != null && proxy.initializationStatus == 1) {
                proxy.initializationStatus = 3;
            }
        }

        // Trigger the setup complete event with failure
        HeliumAdError error = new HeliumAdError("No partner SDKs started successfully", 7);
        // Always posted with this error, no partner and startup flagged complete, regardless of
        // how many proxies reached status 2.
        EventBus.getDefault().post(new SetupCompleteEvent(error, null, true));
    }
}
