/*
 * Wraps the IronSource mediation SDK for one rewarded-video placement, one interstitial placement
 * and the offerwall, and reports results to AdManager. init does its work only once, guarded by
 * inited. setUsetId sets the user id and then calls init with AppActivity.ins. playAds checks that
 * a video is available and the placement is not capped, clears isWatched and isClosed, and shows
 * the video; the rewarded listener then reads these two flags to decide what to report. The
 * interstitial and offerwall listeners are registered by separate methods.
 */
package org.cocos2dx.javascript.tools;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.AppActivity;

public class IronAdManager {
    private static final String TAG = "IronAdManager";

    // 激励视频广告Id
    private static final String Adid1 = "RV1";

    // 插屏广告Id
    private static final String IAdid = "popup";

    // 广告状态
    private static boolean isWatched = false;
    private static boolean isClosed = false;

    // 是否初始化
    private static boolean inited = false;

    // 是否启用sdk
    static boolean isUse = true;

    /**
     * Repeat calls return at once, so only the first Activity passed here is used to initialize
     * the SDK.
     */
    public static void init(Activity activity) {
        if (inited)
            return;

        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO);
        // validateIntegration runs on the first init in every mode, not only in test mode.
        IntegrationHelper.validateIntegration(activity);
        // 启用测试模式
        if (AdManager.isTest)
            IronSource.setAdaptersDebug(true);
        initRewardAd();
        // inited is set last, so checkIsReady keeps returning false until the rewarded listener
        // has been registered.
        inited = true;
        tool.Log(TAG, "初始化IronSource");
    }

    private static void initRewardAd() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Every close without a reward so far reports failure; a reward that comes after the
                // close then reports success.
                isClosed = true;
                if (isWatched){
                    // A success reports 2 when IronIsSecondary is true and 1 otherwise.
                    AdManager.onSuccess(AdManager.IronIsSecondary?2:1); // 广告播放完成
                }else {
                    AdManager.onFailed();
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
            }

            @Override
            public void onRewardedVideoAdStarted() {
            }

            @Override
            public void onRewardedVideoAdEnded() {
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Read when the video closes, or reported here when it came after the close. Both
                // flags are reset in playAds before each show.
                isWatched = true;
                if (isClosed) AdManager.onSuccess(AdManager.IronIsSecondary?2:1);
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                // With isWatched cleared, a close that follows this failure also reports failure.
                isWatched = false;
                AdManager.onFailed();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
        });
    }

    static void playAds() {
        if (!isUse) return;
        // If no video is available or the placement is capped, failure is reported right away
        // instead of waiting for a listener event.
        if (checkIsReadyByPMID(Adid1)) {
            // The flags are reset only when a show actually starts.
            isWatched = false;
            isClosed = false;
            IronSource.showRewardedVideo(Adid1);
        } else {
            AdManager.onFailed();
        }
    }

    /**
     * Every offerwall close reports failure and every credit event returns true. Nothing in this
     * listener reports success.
     */
    public static void initOfferwall() {
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean b) {
            }

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallClosed() {
                AdManager.onFailed();
            }
        });
    }

    public static void showOfferwall() {
        IronSource.showOfferwall();
    }

    /**
     * Setting the id before init means the first init already has it. Once inited is true, init
     * returns at once, so only the id call has any effect.
     */
    static void setUsetId(String id) {
        IronSource.setUserId(id);
        init(AppActivity.ins);
    }

    /**
     * Registers the interstitial listener and starts the first load. After each close or failed
     * show the listener loads again, so checkInterstitialAd can become true later.
     */
    private static void initInterstitialAd() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                tool.Log(TAG, "Iron插屏广告准备就绪");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                tool.Log(TAG, "Iron插屏广告加载失败:" + ironSourceError.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened() {
                tool.Log(TAG, "Iron插屏广告打开完毕");
            }

            @Override
            public void onInterstitialAdClosed() {
                tool.Log(TAG, "Iron插屏广告关闭");
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                tool.Log(TAG, "Iron插屏广告成功展示");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                tool.LogE(TAG, "Iron插屏广告展示失败:" + ironSourceError.getErrorMessage());
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdClicked() {
                tool.Log(TAG, "Iron插屏广告被点击");
            }
        });

        IronSource.loadInterstitial();
    }

    static boolean checkInterstitialAd() {
        // True only when the SDK has an interstitial ready and the IAdid placement is not capped.
        return IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(IAdid);
    }

    static void showInterstitialAd() {
        // Uses the same test as checkInterstitialAd. When the test fails, nothing is shown and no
        // load is started.
        if (IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(IAdid))
            IronSource.showInterstitial(IAdid);
    }

    static boolean checkIsReady() {
        // Returns false before init finishes, even if the SDK already has a video.
        if (!inited) return false;
        // 激励广告检测
        boolean isReady = checkIsReadyByPMID(Adid1);
        tool.Log(TAG, " isReady:" + isReady);
        return isReady;
    }

    private static boolean checkIsReadyByPMID(String pmid1) {
        boolean available = IronSource.isRewardedVideoAvailable();
        boolean cap1 = IronSource.isRewardedVideoPlacementCapped(pmid1);
        // Both conditions must hold. For example, available true with cap1 true gives false.
        return available && !cap1;
    }
}
