// Stand-in for Google Play Billing's product details: a() the product id.
package com.android.billingclient.api;

public class k {
    private final String sku;
    final String type;

    k(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String a() {
        return sku;
    }

    @Override
    public String toString() {
        return sku + " (" + type + ")";
    }
}
