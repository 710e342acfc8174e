// Stand-in for Google Mobile Ads' rewarded ad: a load succeeds at once (posted) unless the ad unit id is
// empty (failed to load, INVALID_REQUEST); a show of a loaded ad posts opened, the reward (one "coins") and
// closed and leaves it unloaded, a show of an unloaded one posts failed to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_CODE_NOT_READY = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            handler.post(() -> callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY));
            return;
        }
        loaded = false;
        Log.i("StandIn", "Google rewarded ad " + adUnitId + " shown");
        handler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem("coins", 1));
            callback.onRewardedAdClosed();
        });
    }
}
