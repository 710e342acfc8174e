/*
 * Keeps three Facebook rewarded video placements and one interstitial loaded, shows them on
 * request and reports each rewarded result back to AdManager. initFBRewardAds must run first,
 * because it stores the activity, creates the ads and starts loading them, and several methods use
 * the ad fields without a null check. Per-placement loading flags stop a second load from starting
 * while one is pending, and the listener callbacks clear them when a load ends. A rewarded show
 * resets isFinish, the completion callback sets it, and the close callback turns it into
 * AdManager.onSuccess or onFailed.
 */
package org.cocos2dx.javascript.tools;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

class FBAdManager {

    private static final String TAG = "FBAdManager";

    static boolean isUse = true;
    /**
     * Held statically because every ad is constructed with this activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    /**
     * True while a load for placement 1, 2 or 3 is pending. reloadAdByADId skips any placement
     * whose flag is set.
     */
    private static boolean FBAdLoading1;
    private static boolean FBAdLoading2;
    private static boolean FBAdLoading3;
    /**
     * The same pending-load flag, for the interstitial.
     */
    private static boolean FBIAdLoading;

    /**
     * Whether the rewarded video now showing has played to the end.
     */
    private static boolean isFinish;

    private static RewardedVideoAd rewardedVideoAd1;
    private static RewardedVideoAd rewardedVideoAd2;
    private static RewardedVideoAd rewardedVideoAd3;
    private static InterstitialAd interstitialAd;

    private static RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            tool.Log(TAG, "onError: " + adError.getErrorCode());
            tool.LogE(TAG, ad.getPlacementId() + " 加载失败: " + adError.getErrorMessage());
            // For a network error (1000) the pending flag stays set, so reloadAdByADId will not start
            // another load for that placement.
            if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                // Any other error clears the flag, so the next reloadAllAd retries this placement.
                updateLoadingStatus(ad.getPlacementId(), false);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            tool.Log(TAG, ad.getPlacementId() + " 已准备就绪");
            updateLoadingStatus(ad.getPlacementId(), false);
        }

        @Override
        public void onAdClicked(Ad ad) {
            tool.Log(TAG, ad.getPlacementId() + " 被点击");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            tool.Log(TAG, ad.getPlacementId() + " 的展示次数已记录！");
        }

        @Override
        public void onRewardedVideoCompleted() {
            tool.Log(TAG, "FB广告展示完成");
            isFinish = true;
        }

        @Override
        public void onRewardedVideoClosed() {
            tool.Log(TAG, "FB广告已关闭");
            // A close without completion counts as a failure. On success Facebook reports type 2
            // when it is marked secondary and 1 otherwise.
            if (isFinish) {
                AdManager.onSuccess(AdManager.FBIsSecondary ? 2 : 1);
            } else {
                AdManager.onFailed();
            }
        }


    };

    private static InterstitialAdListener iadListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            tool.Log(TAG,"插屏广告 "+ad.getPlacementId()+" 开始展示");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            tool.Log(TAG,"插屏广告 "+ad.getPlacementId()+" 关闭");
            // Starts loading the next interstitial as soon as one is dismissed, so one can be
            // ready for the next call.
            interstitialAd.loadAd();
            FBIAdLoading = true;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            tool.Log(TAG, "插屏广告加载失败: " + adError.getErrorCode());
            tool.LogE(TAG, "插屏广告 " + ad.getPlacementId() + " 加载失败: " + adError.getErrorMessage());
            if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                FBIAdLoading = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            tool.Log(TAG, "插屏广告 "+ad.getPlacementId() + " 已准备就绪");
            FBIAdLoading = false;
        }

        @Override
        public void onAdClicked(Ad ad) {
            tool.Log(TAG, "插屏广告 "+ad.getPlacementId() + " 被点击");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            tool.Log(TAG, "插屏广告 "+ ad.getPlacementId() + " 的展示次数已记录！");
        }
    };
    /**
     * Set only after every ad exists, so checkIsReady returns false instead of reading null fields
     * before init.
     */
    private static boolean initFinish = false;


    static void initFBRewardAds(Activity _activity) {
        // Must be set before any ad is created, since both create helpers build their ads from
        // this field.
        activity = _activity;
        if (AdManager.isTest)
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        tool.Log(TAG, "初始化FB广告");
        rewardedVideoAd1 = createFBRewardAd("YOUR_FB_REWARDED_PLACEMENT_ID_1", adListener);
        rewardedVideoAd2 = createFBRewardAd("YOUR_FB_REWARDED_PLACEMENT_ID_2", adListener);
        rewardedVideoAd3 = createFBRewardAd("YOUR_FB_REWARDED_PLACEMENT_ID_3", adListener);
        interstitialAd = createAndLoadInterstitialAd("YOUR_FB_INTERSTITIAL_PLACEMENT_ID",iadListener);
        // The rewarded ads are only created above. This call starts their first loads and sets
        // their pending flags.
        reloadAllAd();
        initFinish = true;

    }

    /**
     * Matches the placement id against each rewarded ad, and an id that matches none changes
     * nothing. All three ads must already exist.
     */
    private static void updateLoadingStatus(String ad, boolean status) {
        if (ad.equals(rewardedVideoAd1.getPlacementId()))
            FBAdLoading1 = status;
        if (ad.equals(rewardedVideoAd2.getPlacementId()))
            FBAdLoading2 = status;
        if (ad.equals(rewardedVideoAd3.getPlacementId()))
            FBAdLoading3 = status;
    }

    static void destoryFBRewardAds() {
        // Any ad that was never created is skipped, so this can run before init.
        if (rewardedVideoAd1 != null)
            rewardedVideoAd1.destroy();

        if (rewardedVideoAd2 != null)
            rewardedVideoAd2.destroy();

        if (rewardedVideoAd3 != null)
            rewardedVideoAd3.destroy();

        if(interstitialAd!=null)
            interstitialAd.destroy();
    }

    private static RewardedVideoAd createFBRewardAd(String ID, RewardedVideoAdListener listener) {
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, ID);
        rewardedVideoAd.setAdListener(listener);
        return rewardedVideoAd;
    }

    private static InterstitialAd createAndLoadInterstitialAd(String id,InterstitialAdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, id);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();
        FBIAdLoading = true;
        return interstitialAd;
    }

    /**
     * True if any of the three rewarded ads is loaded; isUse is not checked here.
     */
    static boolean checkIsReady() {
        if (!initFinish)
            return false;

        boolean video1Ready = rewardedVideoAd1.isAdLoaded();
        boolean video2Ready = rewardedVideoAd2.isAdLoaded();
        boolean video3Ready = rewardedVideoAd3.isAdLoaded();
        tool.Log(TAG, "FB广告是否准备就绪\r\n" +
                "rewardedVideoAd1:" + video1Ready +
                "rewardedVideoAd2:" + video2Ready +
                "rewardedVideoAd3:" + video3Ready
        );
        return video1Ready || video2Ready || video3Ready;
    }

    static void playFBRewardAd() {

        tool.Log(TAG, "准备播放FB广告: isWating："+AdManager.isWating+" isShow："+AdManager.isShow);

        // Nothing is shown while AdManager is waiting or when Facebook is disabled. In that case
        // no callback reaches AdManager.
        if (AdManager.isWating) return;
        if (!isUse) return;

        // Cleared before showing, so a completion from an earlier video is not counted for this
        // one.
        isFinish = false;

        // Tries placements 1, 2 and 3 in order and shows the first loaded one. If none is loaded,
        // it returns without showing anything and without calling AdManager.
        boolean video1Ready = rewardedVideoAd1.isAdLoaded();
        if (video1Ready) {
            tool.Log(TAG, "开始播放FB广告1");
            rewardedVideoAd1.show();
            AdManager.isShow = true;
        } else {
            tool.Log(TAG, "广告1无法播放");
            boolean video2Ready = rewardedVideoAd2.isAdLoaded();
            if (video2Ready) {
                tool.Log(TAG, "开始播放FB广告2");
                rewardedVideoAd2.show();
                AdManager.isShow = true;
                return;
            } else {
                tool.Log(TAG, "广告2无法播放");
            }
            boolean video3Ready = rewardedVideoAd3.isAdLoaded();
            if (video3Ready) {
                tool.Log(TAG, "开始播放FB广告3");
                rewardedVideoAd3.show();
                AdManager.isShow = true;
            } else {
                tool.Log(TAG, "广告3无法播放");
            }

        }
    }

    static boolean checkInterstitialAd()
    {
        // True only when the interstitial exists and has finished loading.
        return !(interstitialAd == null || !interstitialAd.isAdLoaded());
    }

    static void playInterstitialAd()
    {
        // Shows a loaded interstitial, or else starts a load unless one is already pending. Before
        // init this does nothing.
        if(interstitialAd !=null){
            if(interstitialAd.isAdLoaded())
            {
                tool.Log(TAG, "显示插屏广告");
                interstitialAd.show();
            }
            else if(!FBIAdLoading){
                interstitialAd.loadAd();
                tool.Log(TAG, "加载插屏广告");
                FBIAdLoading=true;
            }
        }
    }

    /**
     * Each call acts only on placements that are neither loaded nor loading, so it can be repeated
     * after every result.
     */
    static void reloadAllAd() {

        tool.Log(TAG, "FB广告重新加载");
        reloadAdByADId(1);
        reloadAdByADId(2);
        reloadAdByADId(3);

    }


    /**
     * For the given id, a loaded ad clears its pending flag. An unloaded ad with no pending load
     * starts loading and sets the flag. An ad still loading, or not yet created, is left alone.
     * Ids other than 1, 2 and 3 are ignored, and so is every id when isUse is false.
     */
    private static void reloadAdByADId(int ADId) {

        if (!isUse) return;

        tool.Log(TAG, "根据FB广告ID检测重新加载广告  isWating: " + AdManager.isWating + " | adId: " + ADId);

        switch (ADId) {
            case 1:
                if (rewardedVideoAd1 != null) {
                    if (!rewardedVideoAd1.isAdLoaded()) {
                        if (!FBAdLoading1) {
                            rewardedVideoAd1.loadAd();
                            FBAdLoading1 = true;
                            tool.Log(TAG, "FB广告1开始加载");
                            break;
                        }
                    } else {
                        tool.Log(TAG, "FB广告1已加载完毕 ");
                        FBAdLoading1 = false;
                        break;
                    }
                }

                break;
            case 2:
                if (rewardedVideoAd2 != null) {
                    if (!rewardedVideoAd2.isAdLoaded()) {
                        if (!FBAdLoading2) {
                            rewardedVideoAd2.loadAd();
                            FBAdLoading2 = true;
                            tool.Log(TAG, "FB广告2开始加载");
                            break;
                        }
                    } else {
                        tool.Log(TAG, "FB广告2已加载完毕 ");
                        FBAdLoading2 = false;
                        break;
                    }
                }
                break;
            case 3:
                if (rewardedVideoAd3 != null) {
                    if (!rewardedVideoAd3.isAdLoaded()) {
                        if (!FBAdLoading3) {
                            rewardedVideoAd3.loadAd();
                            FBAdLoading3 = true;
                            tool.Log(TAG, "FB广告3开始加载");
                            break;
                        }
                    } else {
                        tool.Log(TAG, "FB广告3已加载完毕 ");
                        FBAdLoading3 = false;
                        break;
                    }
                }
                break;
        }

    }
}
