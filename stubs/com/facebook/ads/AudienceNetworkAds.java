// Stand-in for Audience Network's setup: there is no ad server here, so the ads are ready at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
