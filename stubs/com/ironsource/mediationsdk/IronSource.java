// Stand-in for the IronSource SDK: init makes the listed ad units available; a rewarded show posts opened,
// started, ended, the reward of its Placement and closed; the offerwall opens and closes; an interstitial
// loads when its unit was listed and is used up by a show. Nothing is capped. A unit that is not available
// fails to show.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> available = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * The activity and app key are ignored, and units become available at once, with no call to
     * onRewardedVideoAvailabilityChanged or onOfferwallAvailable, which the IronSource SDK makes
     * when units become available.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        available.addAll(Arrays.asList(adUnits));
    }

    public static void setUserId(String userId) {
        Log.i("StandIn", "IronSource user " + userId);
    }

    /**
     * Does nothing here, while the SDK turns on adapter debug logging.
     */
    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return available.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        if (!isRewardedVideoAvailable()) {
            handler.post(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("The ad unit is not available")));
            return;
        }
        Log.i("StandIn", "IronSource rewarded video " + placementName + " shown");
        handler.post(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            // The Placement passed on keeps no name or reward, unlike the SDK's, which gives them
            // through getRewardName and getRewardAmount.
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void showOfferwall() {
        if (!available.contains(AD_UNIT.OFFERWALL)) {
            handler.post(() -> offerwallListener.onOfferwallShowFailed(new IronSourceError("The ad unit is not available")));
            return;
        }
        Log.i("StandIn", "IronSource offerwall shown");
        handler.post(() -> {
            offerwallListener.onOfferwallOpened();
            offerwallListener.onOfferwallClosed();
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        handler.post(() -> {
            interstitialReady = available.contains(AD_UNIT.INTERSTITIAL);
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("The ad unit is not available"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            handler.post(() -> interstitialListener.onInterstitialAdShowFailed(new IronSourceError("The ad unit is not available")));
            return;
        }
        interstitialReady = false;
        Log.i("StandIn", "IronSource interstitial " + placementName + " shown");
        handler.post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }
}
