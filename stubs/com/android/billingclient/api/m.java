// Stand-in for Google Play Billing's product query listener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(f billingResult, List<k> skuDetailsList);
}
