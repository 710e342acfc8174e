// Stand-in for Google Play Billing's purchase: a() the package, b() the product id, c() the purchase token;
// a_2 is the list of owned purchases.
package com.android.billingclient.api;

import java.util.List;

public class h {
    private final String sku;
    final String type;
    private final String packageName;
    private final String purchaseToken;

    h(String sku, String type, String packageName, String purchaseToken) {
        this.sku = sku;
        this.type = type;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return packageName;
    }

    public String b() {
        return sku;
    }

    public String c() {
        return purchaseToken;
    }

    public static class a_2 {
        private final List<h> purchases;

        a_2(List<h> purchases) {
            this.purchases = purchases;
        }

        public List<h> a() {
            return purchases;
        }
    }
}
