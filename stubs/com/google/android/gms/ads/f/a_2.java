// Stand-in for Google Mobile Ads' reward under its short name: a() the type, b() the amount.
package com.google.android.gms.ads.f;

import com.google.android.gms.ads.rewarded.RewardItem;

public class a_2 {
    private final RewardItem reward;

    a_2(RewardItem reward) {
        this.reward = reward;
    }

    public String a() {
        return reward.getType();
    }

    public int b() {
        return reward.getAmount();
    }
}
