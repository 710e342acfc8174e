/*
 * Manages three rewarded-video ad slots for the Cocos game and reports results to AdManager. Each
 * slot has its own unit id, RewardedAd object and loading and loaded flags, which its load
 * callback updates. reloadAdByADId either starts a fresh load for a slot or, when the slot is
 * ready and asked to, shows it. One shared show callback turns the reward and the show outcome
 * into AdManager.onSuccess or onFailed. initGoogleAd must run first: it stores the activity,
 * creates the three ads and sets initFinish, which guards checkIsReady and reloadAdByADId.
 */
package org.cocos2dx.javascript.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;

class GoogleAdManager {
    /**
     * One unit id per slot; in test mode all three are replaced by the same test unit id.
     */
    private static String Adid1 = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_1";
    private static String Adid2 = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_2";
    private static String Adid3 = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_3";
    private static final String TAG = "GoogleAdManager";
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    /**
     * When false, reloadAdByADId, playRewardedVideoAd and loadAndPlayAd do nothing.
     */
    public static boolean isUse = true;

    /**
     * One builder is shared; each load builds a new request from it.
     */
    private static PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
    private static RewardedAd GRewardedAd1;
    private static RewardedAd GRewardedAd2;
    private static RewardedAd GRewardedAd3;

    /**
     * initFinish is set once by initGoogleAd. isFinish and isFailed hold the result of the current
     * show and are reset before each show.
     */
    private static boolean initFinish, isFinish, isFailed;
    private static boolean AdLoading1, AdLoading2, AdLoading3;
    /**
     * Per-slot flags. AdLoadingN blocks a second concurrent load of the same slot, and AdLoadedN
     * caches readiness for checkIsReady.
     */
    private static boolean AdLoaded1, AdLoaded2, AdLoaded3;

    //加载广告监听函数
    private static RewardedAdLoadCallback adLoadCallback1 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Ad successfully loaded.
            Log.d(TAG, "广告1已成功加载");
            // Clearing the loading flag lets reloadAdByADId start another load later. Finishing a
            // load only sets flags and never shows the ad.
            AdLoading1 = false;
            AdLoaded1 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // Ad failed to load.
            String errorCodeName = "";
            // Codes outside these four leave the logged name empty.
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCodeName = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCodeName = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCodeName = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCodeName = "ERROR_CODE_NO_FILL";
                    break;
            }
            Log.d(TAG, "广告1无法加载 ErrorCode: " + errorCodeName);
            AdLoading1 = false;
            AdLoaded1 = false;
        }
    };

    /**
     * Same as slot 1's callback, but it updates the slot 2 flags.
     */
    private static RewardedAdLoadCallback adLoadCallback2 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Ad successfully loaded.
            Log.d(TAG, "广告2已成功加载");
            AdLoading2 = false;
            AdLoaded2 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // Ad failed to load.
            String errorCodeName = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCodeName = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCodeName = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCodeName = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCodeName = "ERROR_CODE_NO_FILL";
                    break;
            }
            Log.d(TAG, "广告2无法加载 ErrorCode: " + errorCodeName);
            AdLoading2 = false;
            AdLoaded2 = false;
        }
    };
    /**
     * Same as slot 1's callback, but it updates the slot 3 flags.
     */
    private static RewardedAdLoadCallback adLoadCallback3 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Ad successfully loaded.
            Log.d(TAG, "广告3已成功加载");
            AdLoading3 = false;
            AdLoaded3 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // Ad failed to load.
            String errorCodeName = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCodeName = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCodeName = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCodeName = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCodeName = "ERROR_CODE_NO_FILL";
                    break;
            }
            Log.d(TAG, "广告3无法加载 ErrorCode: " + errorCodeName);
            AdLoading3 = false;
            AdLoaded3 = false;
        }
    };

    /**
     * Shared by all three slots, so isFinish and isFailed describe whichever ad was shown last.
     */
    private static RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
            Log.d(TAG, "广告已开启");
        }

        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            Log.d(TAG, "广告已关闭");

            // Reports once on close: success if a reward was earned, otherwise failure if showing
            // failed. Closing without a reward or a show error reports nothing. Success passes 2
            // when AdManager.GoogleIsSecondary is set, otherwise 1.
            if (isFinish) {
                AdManager.onSuccess(AdManager.GoogleIsSecondary ? 2 : 1);
            } else if (isFailed) {
                AdManager.onFailed();
            }
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            // User earned reward.
            Log.d(TAG, "用户获得奖励 " + reward.getType() + ": " + reward.getAmount());
            // Only recorded here; success is reported when the ad closes.
            isFinish = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Ad failed to display.
            Log.d(TAG, "广告无法显示 ErrorCode: " + errorCode);
            // No close follows a show failure, so it is reported here.
            isFailed = true;
            AdManager.onFailed();
        }
    };


    /**
     * The stored activity is used to create and show every ad, so it must be set before
     * createRewardedAd runs.
     */
    static void initGoogleAd(Activity activity) {
        GoogleAdManager.activity = activity;

        if (AdManager.isTest) {
            Adid1 = "/6499/example/rewarded-video";
            Adid2 = "/6499/example/rewarded-video";
            Adid3 = "/6499/example/rewarded-video";
        }

        // The ads are created here but not loaded; the first load happens in reloadAdByADId.
        GRewardedAd1 = createRewardedAd(1);
        GRewardedAd2 = createRewardedAd(2);
        GRewardedAd3 = createRewardedAd(3);

        //首次加载广告
        if (!initFinish) {
            // fristLoadAd only sets initFinish and logs, so calling initGoogleAd again recreates
            // the ads without repeating that step.
            fristLoadAd();
        }
    }

    //首次加载广告
    private static void fristLoadAd() {
        //更新状态
        initFinish = true;
        Log.d(TAG, "Google广告初始化完毕");
    }

    //创建广告
    private static RewardedAd createRewardedAd(int level) {
        Log.d(TAG, "创建Google广告：" + level);

        // A level other than 1, 2 or 3 leaves the id empty.
        String id = "";
        switch (level) {
            case 1:
                id = Adid1;
                break;
            case 2:
                id = Adid2;
                break;
            case 3:
                id = Adid3;
                break;
        }

        return new RewardedAd(activity, id);
    }


    //播放廣告相關
    //檢查廣告是否存在
    static boolean checkIsReady(int level) {
        // Before init it always returns false.
        if (!initFinish) return false;

        // The isLoaded refresh is posted to the UI thread, and the switch below reads the flags as
        // they stand when it runs.
        AppActivity.runOnMyUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoaded1 = GRewardedAd1.isLoaded();
                AdLoaded2 = GRewardedAd2.isLoaded();
                AdLoaded3 = GRewardedAd3.isLoaded();
            }
        });

        boolean isLoaded = false;

        // Levels outside 1 to 3 return false.
        switch (level) {
            case 1:
                isLoaded = AdLoaded1;
                break;
            case 2:
                isLoaded = AdLoaded2;
                break;
            case 3:
                isLoaded = AdLoaded3;
                break;
        }
        return isLoaded;
    }

    //根据ID重新加载广告
    public static void reloadAdByADId(int level, boolean isCheck) {

        // If the slot is not loaded, a fresh RewardedAd replaces it and starts loading, unless a
        // load is already running. If it is loaded, it is shown only when isCheck is true.
        if (!initFinish) return;

        if (!isUse) return;

        Log.d(TAG, "根据Google广告ID检测重新加载广告");
        switch (level) {
            // Level 0 skips loading and reports through AdManager.cantWatch(0). Levels above 3 do
            // nothing.
            case 0:
                AdManager.cantWatch(0);
                return;
            case 2:
                if (!GRewardedAd2.isLoaded()) {
                    AdLoaded2 = false;
                    // The loading flag stops repeated calls from replacing the ad while a load is
                    // in flight.
                    if (!AdLoading2) {
                        AdLoading2 = true;
                        GRewardedAd2 = createRewardedAd(2);
                        GRewardedAd2.loadAd(builder.build(), adLoadCallback2);
                        Log.d(TAG, "Google广告2开始加载");
                    }
                } else {
                    AdLoading2 = false;
                    Log.d(TAG, "Google广告2加载完毕");
                    // A load started by a loadAndPlayAd call is not shown when it finishes; a
                    // later call has to show it.
                    if (isCheck) GRewardedAd2.show(activity, adCallback);
                }
                break;
            case 3:
                if (!GRewardedAd3.isLoaded()) {
                    AdLoaded3 = false;
                    if (!AdLoading3) {
                        AdLoading3 = true;
                        GRewardedAd3 = createRewardedAd(3);
                        GRewardedAd3.loadAd(builder.build(), adLoadCallback3);
                        Log.d(TAG, "Google广告3开始加载");
                    }
                } else {
                    AdLoading3 = false;
                    Log.d(TAG, "Google广告3加载完毕");
                    if (isCheck) GRewardedAd3.show(activity, adCallback);
                }
                break;
            case 1:
                if (!GRewardedAd1.isLoaded()) {
                    AdLoaded1 = false;
                    if (!AdLoading1) {
                        AdLoading1 = true;
                        GRewardedAd1 = createRewardedAd(1);
                        GRewardedAd1.loadAd(builder.build(), adLoadCallback1);
                        Log.d(TAG, "Google广告1开始加载");
                    }
                } else {
                    AdLoading1 = false;
                    Log.d(TAG, "Google广告1加载完毕");
                    if (isCheck) GRewardedAd1.show(activity, adCallback);
                }
                break;

        }
    }


    //播放广告
    static void playRewardedVideoAd() {
        //判断是否正在播放广告中
        if (AdManager.isWating) return;
        //判断是否正在播放广告中
        if (AdManager.isShow) return;

        if (!isUse) return;

        isFinish = false;
        isFailed = false;

        // Tries slot 1, then 2, then 3. If none is loaded, nothing is shown and nothing is
        // reported.
        if (GRewardedAd1.isLoaded()) {
            GRewardedAd1.show(activity, adCallback);
        } else if (GRewardedAd2.isLoaded()) {
            GRewardedAd2.show(activity, adCallback);
        } else if (GRewardedAd3.isLoaded()) {
            GRewardedAd3.show(activity, adCallback);
        }
    }

    //加载并播放广告
    static void loadAndPlayAd(int level) {
        // Returns early while AdManager says an ad is pending or showing, or when isUse is off.
        if (AdManager.isWating) {
            return;
        }
        //判断是否正在播放广告中
        if (AdManager.isShow) {
            return;
        }

        if (!isUse) return;

        // Set before the show attempt, so later calls to this method and to playRewardedVideoAd
        // return early until AdManager clears it.
        AdManager.isWating = true;
        isFinish = false;
        isFailed = false;

        //检测广告ID并重新加载播放
        reloadAdByADId(level, true);
    }
}
