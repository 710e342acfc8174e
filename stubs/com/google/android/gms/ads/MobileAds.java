// Stand-in for Google Mobile Ads' setup: there is no ad server here, so the ads are ready at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
