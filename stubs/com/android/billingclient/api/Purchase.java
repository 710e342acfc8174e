// Stand-in for Google Play Billing's purchase; PurchasesResult is the list of owned purchases.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    final String type;
    private final String packageName;
    private final String purchaseToken;

    Purchase(String sku, String type, String packageName, String purchaseToken) {
        this.sku = sku;
        this.type = type;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Holds only the list here; the real result also carries a response code.
     */
    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
