// Stand-in for Google Mobile Ads' rewarded show callback under its short name: a() opened, a(reward) earned,
// b() closed, a(code) failed to show.
package com.google.android.gms.ads.f;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public abstract class c extends RewardedAdCallback {
    public abstract void a();

    public abstract void a(a_2 reward);

    public abstract void b();

    public abstract void a(int errorCode);

    @Override
    public void onRewardedAdOpened() {
        a();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        a(new a_2(reward));
    }

    @Override
    public void onRewardedAdClosed() {
        b();
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        a(errorCode);
    }
}
