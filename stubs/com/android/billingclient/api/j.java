// Stand-in for Google Play Billing's purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void a(f billingResult, List<h> purchases);
}
