// Stand-in for Google Play Billing's Purchase: a purchase the stand-in reports only when a test asks for one.
package com.android.billingclient.api;

public final class Purchase {
    private final String productId;
    private final String accountId;
    private final String token;

    Purchase(String productId, String accountId, String token) {
        this.productId = productId;
        this.accountId = accountId;
        this.token = token;
    }

    /**
     * Holds one product id, while Play Billing's Purchase gives its products as a list through
     * getProducts.
     */
    public String getProductId() {
        return productId;
    }

    /** The account (here: order) id the purchase flow was started with. */
    public String getObfuscatedAccountId() {
        return accountId;
    }

    public String getPurchaseToken() {
        return token;
    }
}
