/*
 * Keeps three rewarded-video slots and one interstitial from the Google Mobile Ads SDK in static
 * state shared with AdManager. initGoogleAd must run first: it stores the Activity, puts in test
 * unit ids when AdManager.isTest is set, builds the ads, and on its first call only starts loading
 * all three rewarded slots. The load callbacks set a loading flag and a loaded flag for each slot.
 * reloadAdByADId reads these flags so it does not send a second request for a slot that is still
 * loading, and checkIsReady refreshes them from the SDK. playRewardedVideoAd shows the first
 * loaded slot through one shared display callback, which reports success or failure to AdManager.
 * The interstitial loads itself again after each close.
 */
package org.cocos2dx.javascript.tools;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;

class GoogleAdmobManager {
    private static final String TAG = "GoogleAdmobManager";
    // 激励视频广告Id
    private static String Adid1 = "YOUR_ADMOB_REWARDED_AD_UNIT_ID_1";
    /**
     * Slots 2 and 3 have their own unit ids, so up to three rewarded ads can be loaded at once.
     * initGoogleAd overwrites all three in test mode.
     */
    private static String Adid2 = "YOUR_ADMOB_REWARDED_AD_UNIT_ID_2";
    private static String Adid3 = "YOUR_ADMOB_REWARDED_AD_UNIT_ID_3";

    // 插屏广告Id
    private static String IAdid = "ca-app-pub-3940256099942544/1033173712";
    // 广告状态
    // 是否已获得奖励
    private static boolean isFinish = false;
    // 是否正在加载 / 是否已加载
    private static boolean AdLoading1 = false;
    /**
     * For each slot, reloadAdByADId sets the loading flag when it starts a request, and the slot's
     * load callback clears it. The loaded flag is set by that callback and also refreshed by
     * checkIsReady.
     */
    private static boolean AdLoaded1 = false;
    private static boolean AdLoading2 = false;
    private static boolean AdLoaded2 = false;
    private static boolean AdLoading3 = false;
    private static boolean AdLoaded3 = false;
    /**
     * showInterstitialAd reads this flag to decide whether to start a new interstitial load.
     */
    private static boolean IAdLoading = false;

    // 是否广告播放失败
    private static boolean isFailed = false;
    // 是否初始化完毕
    private static boolean initFinish = false;
    // 当前环境
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    // 是否启用sdk
    static boolean isUse = true;
    // 广告请求
    private static PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
    // 奖励视频广告
    private static RewardedAd GRewardedAd1;
    /**
     * reloadAdByADId replaces each slot with a new RewardedAd object before every load, so these
     * references change over time. Each slot's load callback writes only that slot's flags.
     */
    private static RewardedAd GRewardedAd2;
    private static RewardedAd GRewardedAd3;
    // 插屏广告
    private static InterstitialAd mInterstitialAd;
    // Google广告回调
    private static RewardedAdLoadCallback adLoadCallback1 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // 广告加载完毕
            tool.Log(TAG, "广告1已成功加载");
            // Clearing the loading flag lets a later reloadAdByADId(1) call start a new request
            // for this slot.
            AdLoading1 = false;
            AdLoaded1 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int i) {
            // 广告加载失败
            String errorCode = "";
            // Codes other than these four leave errorCode empty, so the log line then ends after
            // "ErrorCode: " with no name.
            switch (i) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCode = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCode = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCode = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCode = "ERROR_CODE_NO_FILL";
                    break;
            }
            tool.Log(TAG, "广告1无法加载 ErrorCode: " + errorCode);
            // With both flags false, the next reloadAdByADId(1) call creates a fresh RewardedAd
            // and requests again. This callback does not retry on its own.
            AdLoading1 = false;
            AdLoaded1 = false;
        }
    };
    /**
     * Works like adLoadCallback1 but writes only the slot 2 flags.
     */
    private static RewardedAdLoadCallback adLoadCallback2 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // 广告加载完毕
            tool.Log(TAG, "广告2已成功加载");
            AdLoading2 = false;
            AdLoaded2 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int i) {
            // 广告加载失败
            String errorCode = "";
            switch (i) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCode = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCode = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCode = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCode = "ERROR_CODE_NO_FILL";
                    break;
            }
            tool.Log(TAG, "广告2无法加载 ErrorCode: " + errorCode);
            AdLoading2 = false;
            AdLoaded2 = false;
        }
    };
    /**
     * Works like adLoadCallback1 but writes only the slot 3 flags.
     */
    private static RewardedAdLoadCallback adLoadCallback3 = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // 广告加载完毕
            tool.Log(TAG, "广告3已成功加载");
            AdLoading3 = false;
            AdLoaded3 = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(int i) {
            // 广告加载失败
            String errorCode = "";
            switch (i) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorCode = "ERROR_CODE_INTERNAL_ERROR";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorCode = "ERROR_CODE_INVALID_REQUEST";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorCode = "ERROR_CODE_NETWORK_ERROR";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorCode = "ERROR_CODE_NO_FILL";
                    break;
            }
            tool.Log(TAG, "广告3无法加载 ErrorCode: " + errorCode);
            AdLoading3 = false;
            AdLoaded3 = false;
        }
    };
    /**
     * All three slots share this callback. isFinish and isFailed are reset in playRewardedVideoAd
     * before each show. A show failure is reported at once, since no close follows it; a reward
     * is reported when the ad closes.
     */
    private static RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // 广告已开启
            tool.Log(TAG, "广告已开启");
        }

        @Override
        public void onRewardedAdClosed() {
            // 广告已关闭（无论是否观看完毕）
            tool.Log(TAG, "广告已关闭");
            // The success code is 2 when GoogleIsSecondary is true and 1 otherwise. A close with
            // neither flag set, for example when the user leaves before the reward, reports
            // nothing to AdManager.
            if (isFinish)
                AdManager.onSuccess(AdManager.GoogleIsSecondary ? 2 : 1); // 广告播放完成
            else if (isFailed)
                AdManager.onFailed(); // 广告播放失败
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // 用户获得奖励
            tool.Log(TAG, "用户获得奖励 " + rewardItem.getType() + ": " + rewardItem.getAmount());
            // This only records the reward. AdManager hears about it when onRewardedAdClosed runs.
            isFinish = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int i) {
            // 广告无法显示
            tool.Log(TAG, "广告无法显示 ErrorCode: " + i);
            // No close follows a show failure, so it is reported here.
            isFailed = true;
            AdManager.onFailed();
        }
    };
    /**
     * createInterstitialAd attaches this listener to the interstitial. Every method only logs,
     * except onAdClosed, which requests the next ad.
     */
    private static AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            tool.Log(TAG, "插屏广告加载完毕");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
            tool.Log(TAG, "插屏广告出现错误：");
            //内部出现问题；例如，收到广告服务器的无效响应。
            if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                tool.Log(TAG, "内部出现问题；例如，收到广告服务器的无效响应。");

            //广告请求无效；例如，广告单元 ID 不正确。
            if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST)
                tool.Log(TAG, "广告请求无效；例如，广告单元 ID 不正确。");

            //由于网络连接问题，广告请求失败。
            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
                tool.Log(TAG, "由于网络连接问题，广告请求失败。");

            //广告请求成功，但由于缺少广告资源，未返回广告。
            if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
                tool.Log(TAG, "广告请求成功，但由于缺少广告资源，未返回广告。");
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when the ad is displayed.
            tool.Log(TAG, "插屏广告已打开");
        }

        @Override
        public void onAdClicked() {
            tool.Log(TAG, "插屏广告被点击");
            // Code to be executed when the user clicks on an ad.
        }

        @Override
        public void onAdLeftApplication() {
            tool.Log(TAG, "用户退出app");
            // Code to be executed when the user has left the app.
        }

        @Override
        public void onAdClosed() {
            tool.Log(TAG, "插屏广告已关闭");
            // 关闭后重新加载插屏广告
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    /**
     * 初始化
     */
    static void initGoogleAd(Activity activity) {
        // With the SDK disabled nothing is stored, so activity and all ad objects stay null.
        if (!isUse) return;
        // 设置当前活动上下文
        GoogleAdmobManager.activity = activity;

        // 测试环境下使用测试广告id
        if (AdManager.isTest) {
            // In test mode all three slots share one test unit id. The interstitial id is set to
            // the value it already holds.
            Adid1 = "ca-app-pub-3940256099942544/5224354917";
            Adid2 = "ca-app-pub-3940256099942544/5224354917";
            Adid3 = "ca-app-pub-3940256099942544/5224354917";
            // 插屏广告
            IAdid = "ca-app-pub-3940256099942544/1033173712";
        }

        // 获取广告视频
        GRewardedAd1 = createRewardedAd(1);
        GRewardedAd2 = createRewardedAd(2);
        GRewardedAd3 = createRewardedAd(3);
        mInterstitialAd = createInterstitialAd();
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // initFinish has to be true before reloadRewardedVideoAd runs, because reloadAdByADId
        // returns early while it is false.
        if (!initFinish) {
            initFinish = true;
            reloadRewardedVideoAd();
        }
    }

    /***
     * 根据广告Id找对应的广告视频
     * @param id 广告Id
     * @return 广告视频
     */
    private static RewardedAd createRewardedAd(int id) {
        tool.Log(TAG, "创建Google广告：" + id);
        String adId;
        // Any id outside 1 to 3 gets an empty unit id.
        switch (id) {
            case 1:
                adId = Adid1;
                break;
            case 2:
                adId = Adid2;
                break;
            case 3:
                adId = Adid3;
                break;
            default:
                adId = "";
        }
        return new RewardedAd(activity, adId);
    }

    /***
     * 初始化插屏广告数据
     */
    private static InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(IAdid);
        interstitialAd.setAdListener(adListener);
        return interstitialAd;
    }

    /**
     * Returns false until initGoogleAd has run. After that it returns true if any slot's loaded
     * flag is set.
     */
    static boolean checkIsReady() {
        if (!initFinish) return false;
        // The SDK isLoaded checks are handed to AppActivity.runOnMyUiThread. The test after this
        // block reads the same static flags that the load callbacks also write.
        AppActivity.runOnMyUiThread(new Runnable() {
            @Override
            public void run() {
                // 检查广告是否加载
                AdLoaded1 = GRewardedAd1.isLoaded();
                AdLoaded2 = GRewardedAd2.isLoaded();
                AdLoaded3 = GRewardedAd3.isLoaded();
            }
        });
        if (AdLoaded1 || AdLoaded2 || AdLoaded3) {
            return true;
        }
        return false;
    }

    /***
     * 重新加载激励视频广告
     */
    static void reloadRewardedVideoAd() {
        tool.Log(TAG, "Google广告重新加载");
        // Calling this repeatedly starts at most one request per slot, because reloadAdByADId
        // skips a slot that is loaded or still loading.
        reloadAdByADId(1);
        reloadAdByADId(2);
        reloadAdByADId(3);

    }

    /***
     * 根据广告Id重新加载广告
     * @param id 广告id
     */
    private static void reloadAdByADId(int id) {
        // No load starts before the first initGoogleAd call or while the SDK is disabled.
        if (!initFinish) return;
        if (!isUse) return;
        tool.Log(TAG, "根据Google广告ID检测重新加载广告");
        switch (id) {
            case 1:
                // A slot that already holds a loaded ad is kept; only its loading flag is cleared.
                if (GRewardedAd1 != null && GRewardedAd1.isLoaded()) {
                    AdLoading1 = false;
                    tool.Log(TAG, "Google广告1加载完毕");
                } else {
                    AdLoaded1 = false;
                    // This guard blocks a second request while one is in flight. For example, two
                    // quick calls for slot 1 create and load only one new RewardedAd.
                    if (!AdLoading1) {
                        AdLoading1 = true;
                        GRewardedAd1 = createRewardedAd(1);
                        // The shared builder gives every request the same settings.
                        // adLoadCallback1 clears AdLoading1 when the request ends, whether it
                        // succeeds or fails.
                        GRewardedAd1.loadAd(builder.build(), adLoadCallback1);
                        tool.Log(TAG, "Google广告1开始加载");
                    }
                }
                break;
            case 2:
                if (GRewardedAd2 != null && GRewardedAd2.isLoaded()) {
                    AdLoading2 = false;
                    tool.Log(TAG, "Google广告2加载完毕");
                } else {
                    AdLoaded2 = false;
                    if (!AdLoading2) {
                        AdLoading2 = true;
                        GRewardedAd2 = createRewardedAd(2);
                        GRewardedAd2.loadAd(builder.build(), adLoadCallback2);
                        tool.Log(TAG, "Google广告2开始加载");
                    }
                }
                break;
            case 3:
                if (GRewardedAd3 != null && GRewardedAd3.isLoaded()) {
                    AdLoading3 = false;
                    tool.Log(TAG, "Google广告3加载完毕");
                } else {
                    AdLoaded3 = false;
                    if (!AdLoading3) {
                        AdLoading3 = true;
                        GRewardedAd3 = createRewardedAd(3);
                        GRewardedAd3.loadAd(builder.build(), adLoadCallback3);
                        tool.Log(TAG, "Google广告3开始加载");
                    }
                }
                break;
        }
    }

    /***
     * 播放激励视频广告
     */
    static void playRewardedVideoAd() {
        tool.Log(TAG, "准备播放谷歌广告: isWating：" + AdManager.isWating + " isShow：" + AdManager.isShow);
        // Returns without showing while AdManager is waiting or already showing an ad, so this
        // class never starts a second show over a running one.
        if (AdManager.isWating) return;
        if (AdManager.isShow) return;
        if (!isUse) return;
        // Both flags are reset before the show, so results from an earlier ad do not count toward
        // this one.
        isFinish = false;
        isFailed = false;

        // Slots are tried in the order 1, 2, 3. If none is loaded, nothing is shown and AdManager
        // is not called. The slot that was shown is not reloaded here.
        if (GRewardedAd1.isLoaded()) {
            tool.Log(TAG, "开始播放谷歌广告1");
            GRewardedAd1.show(activity, adCallback);
        } else if (GRewardedAd2.isLoaded()) {
            tool.Log(TAG, "开始播放谷歌广告2");
            GRewardedAd2.show(activity, adCallback);
        } else if (GRewardedAd3.isLoaded()) {
            tool.Log(TAG, "开始播放谷歌广告3");
            GRewardedAd3.show(activity, adCallback);
        }
    }

    /***
     *  检查插页广告是否已经准备完毕
     */
    static boolean checkInterstitialAd() {
        // mInterstitialAd stays null until initGoogleAd has run with the SDK enabled.
        if (mInterstitialAd == null) return false;
        return mInterstitialAd.isLoaded();
    }

    /***
     *  播放插页广告
     */
    static void showInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (!IAdLoading) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
