// Stand-in for Google Mobile Ads' rewarded load callback under its short name: a() loaded, a(code) failed.
package com.google.android.gms.ads.f;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class d extends RewardedAdLoadCallback {
    public abstract void a();

    public abstract void a(int errorCode);

    @Override
    public void onRewardedAdLoaded() {
        a();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        a(errorCode);
    }
}
