// Stand-in for Google Play Billing's BillingClient: billing is not rebuilt here. The connection sets up at once;
// a purchase flow ends unpaid (the user cancelled, no purchase) unless a test called answerWithPurchase(true),
// which makes the next flows end with a purchase of the product asked for.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }

    private static boolean purchase;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Tests only: true makes the next purchase flows end with a purchase, false (the default) unpaid. */
    public static void answerWithPurchase(boolean purchased) {
        purchase = purchased;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always OK in this stub, whereas Play's client can report a failed setup.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchase) {
            Purchase bought = new Purchase(params.productId, params.accountId, UUID.randomUUID().toString());
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(bought)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Does nothing here, whereas Play's client closes its service connection.
     */
    public void endConnection() {
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub has no listener check, whereas Play Billing's build throws when no listener
         * was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
