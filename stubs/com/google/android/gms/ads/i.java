// Stand-in for Google Mobile Ads' interstitial under its short name: an InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

public class i extends InterstitialAd {
    public i(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(d_2 request) {
        loadAd(request);
    }

    public void a(b_2 listener) {
        setAdListener(listener);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b() {
        show();
    }
}
