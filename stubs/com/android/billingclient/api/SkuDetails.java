// Stand-in for Google Play Billing's product details.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Real SkuDetails prints its JSON instead.
     */
    @Override
    public String toString() {
        return sku + " (" + type + ")";
    }
}
