// Stand-in for Google Play Billing's client: connecting finishes OK (0); a product query answers OK with one
// entry per asked id; the owned purchases are those paid so far. A billing flow answers unpaid (purchases
// updated with USER_CANCELED, 1, and no purchase) unless a test's own call to payNextFlow() set it paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class b {
    private static final List<h> paid = new ArrayList<>();
    private static boolean nextFlowPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final j listener;

    private b(j listener) {
        this.listener = listener;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static void payNextFlow() {
        nextFlowPaid = true;
    }

    public void a(d stateListener) {
        handler.post(() -> stateListener.a(new f(0, "")));
    }

    public void a(l params, m responseListener) {
        List<k> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new k(sku, params.type));
        }
        handler.post(() -> responseListener.a(new f(0, ""), details));
    }

    public h.a_2 a(String type) {
        List<h> owned = new ArrayList<>();
        for (h purchase : paid) {
            if (purchase.type.equals(type)) {
                owned.add(purchase);
            }
        }
        return new h.a_2(owned);
    }

    public f a(Activity activity, e params) {
        boolean pay = nextFlowPaid;
        nextFlowPaid = false;
        Log.i("StandIn", "Google Play purchase screen for " + params.sku + (pay ? ": paid" : ": not paid"));
        handler.post(() -> {
            if (pay) {
                h purchase = new h(params.sku.a(), params.sku.type, activity.getPackageName(), UUID.randomUUID().toString());
                paid.add(purchase);
                List<h> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.a(new f(0, ""), purchases);
            } else {
                listener.a(new f(1, "User canceled"), null);
            }
        });
        return new f(0, "");
    }

    public void a() {
    }

    public static class a_2 {
        private j listener;

        public a_2 a() {
            return this;
        }

        public a_2 a(j listener) {
            this.listener = listener;
            return this;
        }

        public b b() {
            return new b(listener);
        }
    }
}
