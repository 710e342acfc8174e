// Stand-in for Google Play Billing's client: connecting finishes OK; a product query answers OK with one
// entry per asked id; the owned purchases are those paid so far. A billing flow answers unpaid (purchases
// updated with USER_CANCELED and no purchase) unless a test's own call to payNextFlow() set it paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final List<Purchase> paid = new ArrayList<>();
    private static boolean nextFlowPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the context; the real builder uses it to bind to the Google Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static void payNextFlow() {
        nextFlowPaid = true;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : paid) {
            if (purchase.type.equals(type)) {
                owned.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(owned);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean pay = nextFlowPaid;
        nextFlowPaid = false;
        Log.i("StandIn", "Google Play purchase screen for " + params.sku + (pay ? ": paid" : ": not paid"));
        handler.post(() -> {
            if (pay) {
                Purchase purchase = new Purchase(params.sku.getSku(), params.sku.type, activity.getPackageName(), UUID.randomUUID().toString());
                paid.add(purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * This stub does nothing here; the real client closes its service connection and releases its
     * resources.
     */
    public void endConnection() {
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub builds without checks; the real build() throws IllegalArgumentException when
         * no listener was set or enablePendingPurchases() was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
