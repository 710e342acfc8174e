// Stand-in for Google Mobile Ads' rewarded ad under its short name: a RewardedAd.
package com.google.android.gms.ads.f;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class b extends RewardedAd {
    public b(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void a(d_2 request, d callback) {
        loadAd(request, callback);
    }

    public boolean a() {
        return isLoaded();
    }

    public void a(Activity activity, c callback) {
        show(activity, callback);
    }
}
