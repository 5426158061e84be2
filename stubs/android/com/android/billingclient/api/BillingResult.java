// Stand-in for Google Play Billing's BillingResult (com.android.billingclient): billing is not rebuilt here.
package com.android.billingclient.api;

/**
 * Carries only a response code and no debug message, unlike Play Billing's BillingResult.
 */
public final class BillingResult {
    /** The response code (one of BillingClient.BillingResponseCode). */
    public final int a;

    public BillingResult(int responseCode) {
        a = responseCode;
    }

    public int getResponseCode() {
        return a;
    }
}
