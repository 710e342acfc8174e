/*
 * Decides which of three ad networks, Google (type 0), Facebook (1) and Iron (2), plays a rewarded
 * video, and reports each outcome to the Cocos script layer. playAd picks a starting network by
 * rotation, checks readiness once, and calls the first eligible network's play method. That
 * network's manager later answers through onSuccess, onFailed or cantWatch. Those answers reset
 * the shared counter and flags and start reloads. All state is static and is shared with the
 * network managers; FBAdManager, for example, reads isWating, isTest and FBIsSecondary.
 */
package org.cocos2dx.javascript.tools;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;

import org.cocos2dx.javascript.AppActivity;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Index of the network tried last, in the type numbering. A successful pick stores its own
     * index, so the next playAd starts at the following network.
     */
    private static int type;
    /**
     * Consecutive cantWatch calls, cleared by onFailed and onSuccess.
     */
    private static int count;

    static boolean isWating;
    static boolean isShow;

    /**
     * Set only through setSecondary and never cleared. A secondary network is skipped as a
     * starting point and plays only after two failed checks.
     */
    static boolean GoogleIsSecondary;
    static boolean FBIsSecondary;
    static boolean IronIsSecondary;

    static boolean isTest;

    public static void playAd(int mainCount)
    {
        tool.Log(TAG, "播放广告,主要广告次数剩余: "+mainCount);
        // Advances the rotation and wraps 2 back to 0; a secondary start moves one step further,
        // but only once. With type 2 before the call and Google and Facebook both secondary, type
        // goes to 0, then 1, and stays on Facebook.
        type++;
        if(type>2)type=0;
        tool.Log(TAG, "当前类型:"+type);
        switch (type){
            case 0:
                if(GoogleIsSecondary)type++;
                break;

            case 1:

                if(FBIsSecondary)type++;
                break;

            case 2:
                if(IronIsSecondary)type=0;
                break;
        }

        // Readiness is read once here, and the loop uses these snapshots, so an ad that finishes
        // loading during the loop is not seen.
        boolean FBIsReady = FBAdManager.checkIsReady();
        boolean googleIsReady = GoogleAdmobManager.checkIsReady();
        boolean ironIsReady = IronAdManager.checkIsReady();
        // 次要广告只在尝试两次之后才会播放
        int i = 0;
        // i counts failed checks. A primary network needs mainCount > 0, and a secondary one only
        // qualifies once i >= 2. With mainCount 0, only a secondary can play. Each failed check
        // moves type on, and the loop makes up to five checks, so a secondary passed over at i == 1
        // is checked once more.
        while (i < 5)
        {
            // The three blocks run in sequence within one pass, so a failed Google check falls
            // straight through to Facebook and then Iron.
            if(type==0)
            {
                if(googleIsReady && (GoogleIsSecondary || mainCount>0) && (!GoogleIsSecondary || i >= 2)
                        && GoogleAdmobManager.isUse)
                {
                    tool.Log(TAG, "Google广告有");
                    GoogleAdmobManager.playRewardedVideoAd();
                    type = 0;
                    return;
                }
                type++;
                i++;
                tool.Log(TAG, "Google广告没有:[是否加载完毕:"+googleIsReady+",是否为次要广告:"+GoogleIsSecondary+"]");
            }

            if(type==1)
            {
                if(FBIsReady && (FBIsSecondary || mainCount>0) && (!FBIsSecondary || i >= 2)
                        && FBAdManager.isUse)
                {
                    tool.Log(TAG, "FB广告有");
                    FBAdManager.playFBRewardAd();
                    type = 1;
                    return;
                }
                type++;
                i++;
                tool.Log(TAG, "FB广告没有:[是否加载完毕:"+FBIsReady+",是否为次要广告:"+FBIsSecondary+"]");
            }

            if(type==2)
            {
                if(ironIsReady && (IronIsSecondary || mainCount>0 ) && (!IronIsSecondary || i >= 2)
                        && IronAdManager.isUse)
                {
                    tool.Log(TAG, "Iron广告有");
                    IronAdManager.playAds();
                    type = 2;
                    return;
                }
                type = 0;
                i++;
                tool.Log(TAG, "Iron广告没有:[是否加载完毕:"+ironIsReady+",是否为次要广告:"+IronIsSecondary+"]");
            }

        }

        tool.Log(TAG, "现在没有可用广告");
        onFailed();
    }

    public static void reloadAds()
    {
        // Iron is not reloaded here. Facebook reloads through runOnMyThread and Admob through
        // runOnMyUiThread, the same threads initAllAds uses for each.
        if(FBAdManager.isUse)
            AppActivity.runOnMyThread(new Runnable() {
                @Override
                public void run() {
                    FBAdManager.reloadAllAd();
                }
            });

        if(GoogleAdmobManager.isUse)
            AppActivity.runOnMyUiThread(new Runnable() {
                @Override
                public void run() {
                    GoogleAdmobManager.reloadRewardedVideoAd();
                }
            });

    }


    /**
     * Returns "1" if any network has a loaded ad and "0" otherwise. It ignores isUse and the
     * secondary flags, so playAd can still fail after a "1".
     */
    public static String checkIsReady()
    {
        boolean isReady = GoogleAdmobManager.checkIsReady() || FBAdManager.checkIsReady() || IronAdManager.checkIsReady();
        return  isReady?"1":"0";
    }

    /**
     * Index follows the type numbering; any other index is ignored.
     */
    public static void setADBoolean(int index, final boolean isUse)
    {

        switch (index)
        {
            case 0:
                GoogleAdmobManager.isUse = isUse;
                break;

            case 1:
                FBAdManager.isUse = isUse;
                break;

            case 2:
                IronAdManager.isUse = isUse;
                break;
        }

    }

    public static void setUserId(String userId)
    {
        IronAdManager.setUsetId(userId);
    }

    /**
     * Only ever sets a flag to true. Names other than "admob", "fb" and "iron" change nothing, and
     * a null name throws NullPointerException.
     */
    public static  void setSecondary(String name)
    {
        tool.Log(TAG, "设置广告是否次要: "+name);
        if(name.equals("admob")) GoogleIsSecondary = true;
        if(name.equals("fb")) FBIsSecondary = true;
        if(name.equals("iron")) IronIsSecondary = true;
        tool.Log(TAG, "GoogleIsSecondary: "+GoogleIsSecondary+" | FBIsSecondary: " +FBIsSecondary+" | IronIsSecondary: "+IronIsSecondary);
    }

    static void cantWatch(int mainCount)
    {
        tool.Log(TAG, "广告没得看,换下一个");
        count++;
        // The third call in a row gives up. Earlier calls retry playAd, which moves on through the
        // rotation.
        if(count==3)
        {
            onFailed();
            count = 0;
        }
        else
        {
            playAd(mainCount);
        }
    }

    public static void initAllAds(final Activity _activity)
    {
        tool.Log(TAG, "初始化所有广告");
        AppActivity.runOnMyThread(new Runnable() {
            @Override
            public void run() {
                tool.Log(TAG, "初始化FB广告");
                AudienceNetworkAds.initialize(_activity);
                FBAdManager.initFBRewardAds(_activity);
            }
        });

        AppActivity.runOnMyUiThread(new Runnable() {
            @Override
            public void run() {
                tool.Log(TAG, "初始化Admob广告");
                GoogleAdmobManager.initGoogleAd(_activity);
            }
        });
    }

    /**
     * Facebook is preferred, and Admob is tried only when Facebook has no loaded interstitial.
     * Nothing shows if neither has one.
     */
    public static void showInterstitialAd()
    {
        if(FBAdManager.checkInterstitialAd()){
            FBAdManager.playInterstitialAd();
        }else{
            if(GoogleAdmobManager.checkInterstitialAd()){
                GoogleAdmobManager.showInterstitialAd();
            }
        }
    }

    public static void onDestroy()
    {
        AppActivity.runOnMyThread(new Runnable() {
            @Override
            public void run() {
                FBAdManager.destoryFBRewardAds();
            }
        });
    }

    public static void setTapjoyUserId(final String _userId)
    {
        AppActivity.runOnMyThread(new Runnable() {
            @Override
            public void run() {
                IronAdManager.setUsetId(_userId);
            }
        });

    }

    static void onFailed(){
        AppActivity.callCocos("onFiled();");
        count = 0;
        isWating = false;
        isShow = false;
        reloadAds();
    }
    /**
     * Like onFailed, this resets the counter and flags and reloads, so the next playAd starts
     * clean. _type is the reward type chosen by the calling manager.
     */
    static void onSuccess(int _type){
        AppActivity.callCocos("onSuccess("+_type+");");
        count = 0;
        isWating = false;
        isShow = false;
        reloadAds();
    }

    public static void onTimeOut()
    {
        isWating = false;
        onFailed();
    }
}
