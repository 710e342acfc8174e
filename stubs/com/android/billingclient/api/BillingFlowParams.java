// Stand-in for Google Play Billing's billing flow parameters: the product to buy.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails sku;

    private BillingFlowParams(SkuDetails sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails sku;

        public Builder setSkuDetails(SkuDetails sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
