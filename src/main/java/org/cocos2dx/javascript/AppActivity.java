/*
 * Hosts the Cocos2d-x game view and connects it to Android services: Facebook login, profile and
 * friend queries, link sharing and game requests, seven rewarded ads and one interstitial from
 * Google Mobile Ads, Play Billing purchases, the clipboard, a log file and a stored code. The
 * static methods reach the running activity through the static field ins, which onCreate sets, so
 * they must not run before onCreate. Results go back to script through callCocos, which evaluates
 * "window.<expr>" on the GL thread, while ad, dialog and billing work is posted to the UI thread.
 * onActivityResult feeds Facebook results to three callback managers, and the lifecycle callbacks
 * are passed on to SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lblgame.tinycrash.ad.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * The running activity, assigned in onCreate. Every static method dereferences it, so a call
     * made before onCreate fails with a NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppActivity ins;
    private static final String TAG = "AppActivity";
    /**
     * Read permissions wanted at login. getPermissions asks only for those the current token does
     * not already hold.
     */
    private List<String> _perList = Arrays.asList("public_profile");
    /**
     * Receives login results. onActivityResult passes every result to it, so initFBLogin must have
     * run before any result arrives.
     */
    private static CallbackManager callbackManager;
    /**
     * Receives game-request dialog results. onActivityResult feeds it only while isLoggedIn is
     * true.
     */
    private static CallbackManager inviteCallbackManager;
    /**
     * Receives share dialog results. onActivityResult feeds it on every call.
     */
    private static CallbackManager sharecCallbackManager;
    private static AccessTokenTracker accessTokenTracker;
    /**
     * Current Facebook token. It is set at startup, after a successful login, and by the tracker
     * whenever the SDK changes the token.
     */
    private static AccessToken accessToken;
    /**
     * True when the token is non-null and not expired. It is recomputed at startup and on login
     * success, and cleared by Login and Logout. The token tracker does not update it.
     */
    private static boolean isLoggedIn;
    /**
     * Set when a friend list was requested while logged out. The login success handler clears it
     * and issues the friend request.
     */
    private static boolean friendsAfterLogin;
    /**
     * Rewarded ad unit ids. Each value must equal one case label in createAndLoadRewardedAd, or
     * the ad built for it gets no load request and no load callback.
     */
    private final String Adid1 = "YOUR_REWARDED_AD_UNIT_ID_1";
    private final String Adid2 = "YOUR_REWARDED_AD_UNIT_ID_2";
    private final String Adid3 = "YOUR_REWARDED_AD_UNIT_ID_3";
    private final String Adid4 = "YOUR_REWARDED_AD_UNIT_ID_4";
    private final String Adid5 = "YOUR_REWARDED_AD_UNIT_ID_5";
    private final String Adid6 = "YOUR_REWARDED_AD_UNIT_ID_6";
    private final String Adid7 = "YOUR_REWARDED_AD_UNIT_ID_7";

    /**
     * One flag per rewarded slot, true while a reload is in flight. reloadRewardedVideoAd sets it
     * and the matching adLoadCallback clears it on success or failure, so at most one reload per
     * slot is pending. initGoogleAd loads without setting these flags.
     */
    private Boolean AdLoading1 = false;
    private Boolean AdLoading2 = false;
    private Boolean AdLoading3 = false;
    private Boolean AdLoading4 = false;
    private Boolean AdLoading5 = false;
    private Boolean AdLoading6 = false;
    private Boolean AdLoading7 = false;

    /**
     * Rewarded slots. playRewardedVideoAd maps indexes 0 to 6 onto them in declaration order, and
     * reloadRewardedVideoAd replaces a slot with a new object when it is not loaded.
     */
    private RewardedAd freeHeroRewardedAd;
    private RewardedAd speedUpRewardedAd;
    private RewardedAd UFORewardedAd;
    private RewardedAd turntableRewardedAd;
    private RewardedAd upgradeRewardedAd;
    private RewardedAd offlineRewardedAd;
    private RewardedAd getRewardedAd;

    /**
     * Single interstitial. It is reloaded after it closes, and when a show is requested before it
     * has loaded.
     */
    private InterstitialAd mInterstitialAd;
    private String IADID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    /**
     * Creates the login callback manager, registers the login result handlers, then reads the
     * stored token through getAcessToken so that isLoggedIn is correct before any script query.
     */
    private void initFBLogin() {
        callbackManager = CallbackManager.Factory.create();
        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "run: onSuccess");
                // The login result is not used; the token is read back from the SDK instead, and
                // isLoggedIn is derived from it in the same way as at startup.
                accessToken = AccessToken.getCurrentAccessToken();
                isLoggedIn = accessToken != null && !accessToken.isExpired();
                try {
                    // The profile is always fetched after login. The friend list follows only if
                    // getUserFriends started this login. The flag is cleared first so that
                    // getUserFriends, which now sees isLoggedIn true, cannot start another login.
                    getUserInfo("");
                    if (friendsAfterLogin) {
                        friendsAfterLogin = false;
                        getUserFriends("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG, "onError: " + exception.toString());
            }
        });

        getAcessToken();
    }

    /**
     * Starts a tracker that mirrors token changes into accessToken, then sets accessToken and
     * isLoggedIn from the token the SDK has stored. onDestroy stops the tracker.
     */
    private void getAcessToken() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
        accessToken = AccessToken.getCurrentAccessToken();
        Log.d(TAG, "initFBLogin: accessToken" + accessToken);
        isLoggedIn = accessToken != null && !accessToken.isExpired();
        Log.d(TAG, "initFBLogin: isLoggedIn=>" + isLoggedIn);
    }

    /**
     * Logs out first so that every call starts a fresh login. Once logOut has cleared the current
     * token, getPermissions returns the whole _perList. The result arrives later through
     * callbackManager, via onActivityResult.
     */
    private static void Login(String _userData) {
        Log.d(TAG, "Login: 开始登陆");
        LoginManager.getInstance().logOut();
        isLoggedIn = false;
        LoginManager.getInstance().logInWithReadPermissions(ins, ins.getPermissions());
    }

    private static void Logout(String _userData) {
        Log.d(TAG, "Logout: 退出登陆");
        LoginManager.getInstance().logOut();
        isLoggedIn = false;
    }

    /**
     * When logged out, this stores the request in friendsAfterLogin and starts a login; the login
     * success handler calls back in here. When logged in, it posts a Graph request to /me for the
     * friends field, and the response JSON is written into the script call as its argument.
     */
    private static void getUserFriends(String _userData) throws JSONException {
        Log.d(TAG, "获取玩家好友");
        if (!isLoggedIn) {
            // The friends are asked for once the login succeeds.
            friendsAfterLogin = true;
            Login("");
            return;
        }

        // The fields object is parsed from a literal, so a JSONException can only come from that
        // text. The callback passes response.getJSONObject() through string concatenation, so a
        // response without JSON arrives in script as getFriends(null).
        GraphRequest request = GraphRequest.newPostRequest(
                accessToken,
                "/me",
                new JSONObject("{fields:\"friends\"}"),
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "JSONObject: " + response.getJSONObject());
                        callCocos("getFriends(" + response.getJSONObject() + ")");
                    }
                }
        );
        request.executeAsync();
    }

    /**
     * Posts a Graph request to /me for id, name and picture, then hands the response JSON to
     * window.getUserInfo. It does not check isLoggedIn; its caller here is the login success
     * handler.
     */
    private static void getUserInfo(String _userData) throws JSONException {
        Log.d(TAG, "getUserInfo: accessToken: " + accessToken);
        GraphRequest request = GraphRequest.newPostRequest(
                accessToken,
                "/me",
                new JSONObject("{fields:\"id,name,picture\"}"),
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "run: getUserInfoCallback");
                        Log.d(TAG, "run: " + response.getJSONObject());
                        callCocos("getUserInfo(" + response.getJSONObject() + ")");
                    }
                }
        );
        request.executeAsync();
    }

    /**
     * Returns the entries of _perList that the current token lacks, or all of _perList when there
     * is no token. Example: a token holding public_profile gives an empty set; no token gives
     * {public_profile}. The inner loop counts matches, and a count of zero means the permission is
     * missing.
     */
    private Set<String> getPermissions() {
        Log.d(TAG, "getPermissions: 登陆完成的回调");
        Set<String> permissions = new HashSet<>();
        if (AccessToken.getCurrentAccessToken() != null) {
            Set<String> accessTokenPer = AccessToken.getCurrentAccessToken().getPermissions();
            for (String str : _perList) {
                int cou = 0;
                for (String token : accessTokenPer) {
                    if (str.equals(token)) {
                        cou++;
                    }
                }
                if (cou <= 0) {
                    permissions.add(str);
                }
            }
        } else {
            permissions.addAll(_perList);
        }
        return permissions;
    }

    /**
     * Removes every double quote and parses the rest as an int, so "\"3\"" becomes 3 and shows
     * turntableRewardedAd. A non-numeric argument throws NumberFormatException here, before
     * anything is posted. Indexes outside 0 to 6 do nothing. All seven slots report through the
     * shared adCallback.
     */
    private static void playRewardedVideoAd(String index) {
        index = index.replace("\"", "");
        int adIndex = Integer.parseInt(index);
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (adIndex) {
                    case 0:
                        ins.freeHeroRewardedAd.show(ins, ins.adCallback);
                        break;
                    case 1:
                        ins.speedUpRewardedAd.show(ins, ins.adCallback);
                        break;
                    case 2:
                        ins.UFORewardedAd.show(ins, ins.adCallback);
                        break;
                    case 3:
                        ins.turntableRewardedAd.show(ins, ins.adCallback);
                        break;
                    case 4:
                        ins.upgradeRewardedAd.show(ins, ins.adCallback);
                        break;
                    case 5:
                        ins.offlineRewardedAd.show(ins, ins.adCallback);
                        break;
                    case 6:
                        ins.getRewardedAd.show(ins, ins.adCallback);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Builds a new RewardedAd for the id and starts its load with the callback chosen by matching
     * the id string. The ad is returned at once, before it has loaded. An id matching no case is
     * returned unloaded with no request made.
     */
    public RewardedAd createAndLoadRewardedAd(String adid) {
        RewardedAd rewardedAd = new RewardedAd(this, adid);
        switch (adid) {
            case "YOUR_REWARDED_AD_UNIT_ID_1":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback1);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_2":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback2);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_3":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback3);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_4":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback4);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_5":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback5);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_6":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback6);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_7":
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback7);
                break;
        }
        return rewardedAd;
    }

    /**
     * Runs on the UI thread and replaces each slot that is neither loaded nor already reloading.
     * It first sets the slot's flag, which the matching load callback clears. A failed load clears
     * the flag too, so the next call retries. It dereferences every slot, so initGoogleAd must
     * have run first.
     */
    private void reloadRewardedVideoAd() {
        Log.d(TAG, "run: reloadRewardedVideoAd");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!freeHeroRewardedAd.isLoaded() && !AdLoading1) {
                    AdLoading1 = true;
                    freeHeroRewardedAd = createAndLoadRewardedAd(Adid1);
                }
                if (!speedUpRewardedAd.isLoaded() && !AdLoading2) {
                    AdLoading2 = true;
                    speedUpRewardedAd = createAndLoadRewardedAd(Adid2);
                }
                if (!UFORewardedAd.isLoaded() && !AdLoading3) {
                    AdLoading3 = true;
                    UFORewardedAd = createAndLoadRewardedAd(Adid3);
                }
                if (!turntableRewardedAd.isLoaded() && !AdLoading4) {
                    AdLoading4 = true;
                    turntableRewardedAd = createAndLoadRewardedAd(Adid4);
                }
                if (!upgradeRewardedAd.isLoaded() && !AdLoading5) {
                    AdLoading5 = true;
                    upgradeRewardedAd = createAndLoadRewardedAd(Adid5);
                }
                if (!offlineRewardedAd.isLoaded() && !AdLoading6) {
                    AdLoading6 = true;
                    offlineRewardedAd = createAndLoadRewardedAd(Adid6);
                }
                if (!getRewardedAd.isLoaded() && !AdLoading7) {
                    AdLoading7 = true;
                    getRewardedAd = createAndLoadRewardedAd(Adid7);
                }
            }
        });
    }

    /**
     * Starts loading all seven slots at startup. Each slot is tied to its id and, through
     * createAndLoadRewardedAd, to the matching load callback.
     */
    private void initGoogleAd() {
        freeHeroRewardedAd = createAndLoadRewardedAd(Adid1);
        speedUpRewardedAd = createAndLoadRewardedAd(Adid2);
        UFORewardedAd = createAndLoadRewardedAd(Adid3);
        turntableRewardedAd = createAndLoadRewardedAd(Adid4);
        upgradeRewardedAd = createAndLoadRewardedAd(Adid5);
        offlineRewardedAd = createAndLoadRewardedAd(Adid6);
        getRewardedAd = createAndLoadRewardedAd(Adid7);
    }

    /**
     * Creates the share callback manager and the ShareDialog kept in shareDialog, which share()
     * shows. The result handlers only log.
     */
    private void initShare() {
        sharecCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(sharecCallbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onCancel() {
                Log.d(TAG, "用户取消分享: ");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "分享错误: ");
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "分享成功: ");
            }
        });
        Log.d(TAG, "initShare: 初始化分享");
    }

    public static void share(String link) {
        Log.d(TAG, "share: " + link);
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    Resources res = ins.getResources();
                    Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + res.getResourcePackageName(R.mipmap.ic_launcher) + "/" +
                            res.getResourceTypeName(R.mipmap.ic_launcher) + "/" +
                            res.getResourceEntryName(R.mipmap.ic_launcher));
                    String share = "https://share.example/" + ins.bindCode;
                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(share)).setImageUrl(imageUri).build();
                    ins.shareDialog.show(content);
                    Log.d(TAG, "拉起Link分享: " + share);
                }
            }
        });
    }

    /**
     * Shared by every rewarded slot. A reward calls window.onRewarded. On close, the reload is
     * posted to the UI thread before window.onRewardedVideoAdClosed is posted to the GL thread, so
     * the used slot starts loading a new ad. A failure to show passes the error code to script
     * inside a string literal.
     */
    RewardedAdCallback adCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            Log.d(TAG, "广告已开启");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            Log.d(TAG, "用户获得奖励 " + rewardItem.getType() + ": " + rewardItem.getAmount());
            callCocos("onRewarded()");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "广告已关闭");
            reloadRewardedVideoAd();
            callCocos("onRewardedVideoAdClosed()");
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            Log.d(TAG, "广告无法显示 ErrorCode: " + errorCode);
            callCocos("onRewardedAdFailedToShow(\"错误代码：" + errorCode + "\")");
        }
    };

    /**
     * Each of the seven load callbacks clears only its own AdLoading flag, on success and on
     * failure alike, so the slot can be reloaded. They differ only in which flag they reset.
     */
    RewardedAdLoadCallback adLoadCallback1 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading1 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading1 = false;
        }
    };
    RewardedAdLoadCallback adLoadCallback2 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading2 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading2 = false;
        }
    };
    RewardedAdLoadCallback adLoadCallback3 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading3 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading3 = false;
        }
    };
    RewardedAdLoadCallback adLoadCallback4 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading4 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading4 = false;
        }
    };
    RewardedAdLoadCallback adLoadCallback5 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading5 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading5 = false;
        }
    };
    RewardedAdLoadCallback adLoadCallback6 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading6 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading6 = false;
        }
    };

    RewardedAdLoadCallback adLoadCallback7 = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            Log.d(TAG, "广告已成功加载");
            AdLoading7 = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading7 = false;
        }
    };


    /**
     * Prefixes the expression with "window." and evaluates it on the GL thread, so "onRewarded()"
     * runs as window.onRewarded(). Callers must pass valid script, with string arguments already
     * quoted, as buyCallBack does with JSONObject.quote.
     */
    public static void callCocos(String str) {
        final String expression = "window." + str;
        Log.d(TAG, "callCocos: " + str);
        ins.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(expression);
            }
        });
    }

    /**
     * Posts work to the GL thread, where the game engine and script run.
     */
    public static void runOnMyThread(Runnable runnable) {
        ins.runOnGLThread(runnable);
    }

    /**
     * Posts work to the Android UI thread, which the ad, dialog and billing calls here run on.
     */
    public static void runOnMyUiThread(Runnable runnable) {
        ins.runOnUiThread(runnable);
    }

    /**
     * Logs, for every signing certificate of the named package, the Base64 of its SHA-1 digest
     * ("SHA" in MessageDigest). If the package is missing or the algorithm is unavailable, only
     * the stack trace is printed.
     */
    private void getBase64() {
        // Print out the key hash
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lblgame.tinycrash.ad",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the interstitial, sets its unit id and starts the first load. The listener is
     * attached after loadAd, and all later reloads go through onAdClosed or showInterstitialAd.
     */
    private void initGoogleIAd() {
        Log.d(TAG, "初始化插屏广告");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(IADID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(adListener);
    }

    /**
     * Interstitial events. Only onAdClosed does work: it starts the next load, then calls
     * window.onAdClosed.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "插屏广告加载完成");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG, "插屏广告加载失败，错误代码: " + errorCode);

        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "用户关闭插屏广告");
            //广告关闭后再次预加载
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            callCocos("onAdClosed();");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "用户离开APP");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "用户点击插屏广告");
        }
    };

    /**
     * On the UI thread, shows the interstitial if it has loaded. Otherwise it only starts a load,
     * and script receives no callback for that request.
     */
    private static void showInterstitialAd(String isTest) {
        Log.d(TAG, "显示插屏广告");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ins.mInterstitialAd.isLoaded()) {
                    ins.mInterstitialAd.show();
                } else {
                    ins.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });

    }

    /**
     * Created by initShare and used by share; null until initShare runs in onCreate.
     */
    private ShareDialog shareDialog;

    /**
     * Shows the game request dialog with a fixed message. The outcome returns through
     * inviteCallbackManager, and onActivityResult feeds that manager only while isLoggedIn is
     * true.
     */
    public static void inviteFriends(String _data) {
        GameRequestContent content = new GameRequestContent.Builder().setMessage("Come play this level with me")
                .build();
        requestDialog.show(content);
    }

    /**
     * Created in initInviteFriends and shown by inviteFriends; null until onCreate has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static GameRequestDialog requestDialog;

    /**
     * Creates the invite callback manager and the request dialog. Every outcome calls
     * window.updateInvite. Cancel and error call window.inviteCallback with no argument, and
     * success calls it with the recipient ids.
     */
    private void initInviteFriends() {
        Log.d(TAG, "initInviteFriends");
        inviteCallbackManager = CallbackManager.Factory.create();
        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(inviteCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook onCancel");
                callCocos("inviteCallback()");
                callCocos("updateInvite()");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "Facebook onError" + error.getMessage());
                callCocos("inviteCallback()");
                callCocos("updateInvite()");
            }

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Log.d(TAG, "Facebook onSuccess");
                List<String> requestIds = result.getRequestRecipients();
                String ids = "";
                // Joins the recipient ids with commas and adds no comma after the last one, so
                // ["a","b","c"] becomes "a,b,c" and an empty list becomes "".
                for (int i = 0; i < requestIds.size(); i++) {
                    if ((i + 1) < requestIds.size()) {
                        ids = ids + requestIds.get(i) + ",";
                    } else {
                        ids = ids + requestIds.get(i);
                    }
                }
                Log.d(TAG, "FacebookCallback: " + ids);
                // JSONObject.quote wraps the ids in a script string literal, such as "a,b,c" in
                // double quotes, and escapes any quotes or backslashes inside.
                callCocos("inviteCallback(" + JSONObject.quote(ids) + ")");
                callCocos("updateInvite()");
            }
        });
    }

    /**
     * Sends each result to the login and share managers, then to the invite manager only when
     * logged in and created, and finally to SDKWrapper. The login and share managers are
     * dereferenced without null checks, so onCreate must have created them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode + ":" + resultCode + ":" + data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        sharecCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (isLoggedIn && inviteCallbackManager != null) {
            inviteCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns "1" or "0" as a string from the cached isLoggedIn flag. The token is not rechecked,
     * so a token that expires later still reads "1" until Login or Logout runs.
     */
    public static String isLogin(String _data) {
        Log.d(TAG, "isLogin: 接到ccc查询是否登陆状态的请求");
        if (isLoggedIn) {
            return "1";
        }
        return "0";
    }

    /**
     * Built and connected in initializePayment and closed in onDestroy. The detail lists and
     * buyDetails rely on it.
     */
    private BillingClient billingClient;

    /**
     * Builds the client with pending purchases enabled and purchase updates routed to
     * purchasesUpdatedListener, then connects. Only a successful setup triggers the subscription
     * detail query, the one-time detail query and the purchase log. A disconnect is only logged,
     * and no reconnect is attempted.
     */
    private void initializePayment() {
        Log.d(TAG, "initializePayment: 进来了");
        // 设置Context和监听接口
        billingClient = BillingClient.newBuilder(getContext()).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        // 连接到谷歌支付的客户端
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d(TAG, "onBillingSetupFinished: BillingClient准备完毕");
                    getSubSkuDetails();
                    getSkuDetails();
                    getPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: BillingService连接断开");
            }
        });
    }

    /**
     * Reads the cached one-time purchases synchronously and logs each SKU. Nothing is acknowledged
     * or forwarded to script here.
     */
    private void getPurchases() {
        // 获取所有库存
        Log.d(TAG, "getPurchases: ");
        List<Purchase> list = billingClient.queryPurchases("inapp").getPurchasesList();
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "getPurchases: " + list.get(i).getSku());
        }
    }

    // 商品列表
    List<SkuDetails> subSKUDetailsList = new ArrayList<>();
    /**
     * Detail lists filled by the asynchronous queries; each OK response appends, so a repeated
     * query would add duplicates. getSkuDetailsById searches them and returns null until a
     * response has arrived.
     */
    List<SkuDetails> inAppSKUDetailsList = new ArrayList<>();

    /**
     * Queries details for three subscription ids. When the response code is OK, each detail is
     * appended to subSKUDetailsList on the listener's callback; other codes are only logged.
     */
    private void getSubSkuDetails() {
        Log.d(TAG, "getSubSkuDetails: 获取订阅商品信息");
        // 所要查询的商品Id列表
        List<String> skuList = new ArrayList<>();
        skuList.add("com.lblgame.tcvip");
        skuList.add("com.lblgame.tcvip1");
        skuList.add("com.lblgame.tcvip2");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // 请求商品完毕后的处理
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "responseCode: " + String.valueOf(responseCode));
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "获取到的商品列表: ");
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        Log.d(TAG, "商品: " + skuDetails.toString());
                        subSKUDetailsList.add(skuDetails);
                    }
                }
            }
        });
    }

    /**
     * Queries one-time product details for a single id. On OK, the results are appended to
     * inAppSKUDetailsList.
     */
    private void getSkuDetails() {
        Log.d(TAG, "getSkuDetails: 获取普通商品信息");
        List<String> skuList = new ArrayList<>();
        skuList.add("com.lblgame.tcvip1");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // 请求商品完毕后的处理
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "responseCode: " + String.valueOf(responseCode));
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "获取到的商品列表: ");
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        Log.d(TAG, "商品: " + skuDetails.toString());
                        inAppSKUDetailsList.add(skuDetails);
                    }
                }
            }
        });
    }

    /**
     * Called by the billing client after a purchase flow. On OK with a non-null list, each
     * purchase's SKU, package and token go to script through buyCallBack. A user cancel is logged,
     * and any other code is ignored.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        // 购买凭据被更新
        Log.d(TAG, "onPurchasesUpdated: ");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            Log.d(TAG, "购买成功");
            for (Purchase purchase : purchases) {
                String getSku = purchase.getSku();
                String getPackageName = purchase.getPackageName();
                String getPurchaseToken = purchase.getPurchaseToken();
                Log.d(TAG, "getSku: " + purchase.getSku());
                Log.d(TAG, "getPackageName: " + purchase.getPackageName());
                buyCallBack(getSku, getPackageName, getPurchaseToken);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "用户取消");
        }
    };

    /**
     * Searches one-time details first, then subscriptions, and returns the first SKU that matches
     * exactly; an id present in both lists returns the one-time entry. It returns null when no
     * query has delivered that id.
     */
    private SkuDetails getSkuDetailsById(String sku) {
        Log.d(TAG, "getSkuDetailsById: " + sku);
        for (int i = 0; i < inAppSKUDetailsList.size(); i++) {
            SkuDetails skuDetails = inAppSKUDetailsList.get(i);
            if (skuDetails.getSku().equals(sku)) {
                return skuDetails;
            }
        }
        for (int i = 0; i < subSKUDetailsList.size(); i++) {
            SkuDetails skuDetails = subSKUDetailsList.get(i);
            Log.d(TAG, "getSkuDetailsById: " + skuDetails.getSku());
            if (skuDetails.getSku().equals(sku)) {
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * Removes quotes from its argument but looks up a fixed subscription id. On the UI thread, it
     * launches the purchase flow only if that id's details have been loaded, and otherwise logs
     * null and does nothing. The purchase result arrives through purchasesUpdatedListener.
     */
    private static void buyDetails(String _arg) {
        _arg = _arg.replace("\"", "");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SkuDetails _sku = ins.getSkuDetailsById("com.lblgame.tcvip2");
                Log.d(TAG, "_sku: " + _sku);
                if (_sku != null) {
                    BillingFlowParams purchaseParam = BillingFlowParams.newBuilder().setSkuDetails(_sku).build();
                    // Launch the billing flow
                    BillingResult responseCode = ins.billingClient.launchBillingFlow(ins, purchaseParam);
                    Log.d(TAG, "responseCode: " + responseCode.getResponseCode() + " : " + responseCode.getDebugMessage());
                }

            }
        });
    }

    /**********************************************购买回调 begin******************************************/
    private void buyCallBack(String getProductId, String packageName, String token) {
        // Calls window.onBuyComplete with three quoted string arguments, such as
        // onBuyComplete("id","pkg","token"), so tokens containing quotes cannot break the
        // expression.
        callCocos("onBuyComplete(" + JSONObject.quote(getProductId) + "," + JSONObject.quote(packageName) + "," + JSONObject.quote(token) + ")");
    }

    /**********************************************购买回调 end********************************************/

    // 剪切板
    public static void javaCopy(String mMsg) {
        // Removes every double quote from the text, copies the rest to the clipboard as plain text
        // on the UI thread, then calls window.showTips with fixed arguments.
        String msg = mMsg.replace("\"", "");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) ins.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("kk", msg);
                cmb.setPrimaryClip(clip);
                callCocos("showTips(\"1\",\"200003\")");
            }
        });

    }

    // 获取沙盒中的内容
    public static String getLog(){
        // Reads log.txt from the app's private files into a string, decoding with the platform
        // default charset. Any failure, including a missing file, prints the stack trace and
        // returns the default message.
        String path = "log.txt";
        String result = "没有日志";
        try {
            FileInputStream inStream = ins.getContext().openFileInput(path);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1)   {
                stream.write(buffer, 0, length);
            }
            result = stream.toString();
            stream.close();
            inStream.close();
        }  catch (Exception e)   {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ins is set before the initialisers that use it, the Facebook app id
        // is set before sdkInitialize, and MobileAds is initialised before the ads load. Billing,
        // share and invite setup follow.
        super.onCreate(savedInstanceState);

        closeAndroidPDialog();

        ins = this;
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(getApplicationContext());
        initFBLogin();
        // 广告ID
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        initGoogleAd();
        initGoogleIAd();
        initializePayment();
        initShare();
        initInviteFriends();
        // 读取用户代码
        try {
            // Loads the saved code from code.txt into bindCode. When the file is missing, the
            // exception is printed and bindCode stays "".
            FileInputStream inStream = ins.getContext().openFileInput("code.txt");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1)   {
                stream.write(buffer, 0, length);
            }
            ins.bindCode = stream.toString();
            stream.close();
            inStream.close();
            Log.d(TAG, "onCreate: "+ins.bindCode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When this activity is not the root of its task, onCreate returns before SDKWrapper is
        // initialised, although all the SDK setup above has already run.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
    }


    /**
     * Builds the game surface with an EGL config of 5-6-5 colour bits, no alpha, a 16-bit depth
     * buffer and an 8-bit stencil buffer, then registers it with SDKWrapper.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    /**
     * Also stops the token tracker and closes the billing connection. Both are dereferenced, so
     * onCreate must have created them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        accessTokenTracker.stopTracking();
        billingClient.endConnection();
    }

    /**
     * SDKWrapper gets the back press before the default handling, which may finish the activity.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * In this callback and in onSaveInstanceState and onStart, SDKWrapper is called before super;
     * in the other lifecycle callbacks it is called after super.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    // Suppresses the hidden API warning dialog shown on Android P
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the message from the UI thread.
     */
    private static void call(String message){
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "call: " + message);
            }
        });
    }

    /**
     * Scales by the given factors, so a 200x100 bitmap with 0.5 and 0.5 becomes 100x50.
     * createBitmap can return the same bitmap when nothing changes, and then it must not be
     * recycled. Otherwise the original is recycled, and callers must not use it afterwards. A null
     * input returns null.
     */
    private static Bitmap scaleBitmap(Bitmap origin, float ratioWidth,float ratioHeight){
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratioWidth, ratioHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Parses a decimal "RRRGGGBBBAAA" string into a color int.
     */
    private static int intToHex(String hexStr){
        // Reads four three-digit decimal fields in the order red, green, blue, alpha. Example:
        // "255000000128" gives red 255, green 0, blue 0 and alpha 128. A shorter string throws
        // StringIndexOutOfBoundsException.
        return Color.argb(Integer.parseInt(hexStr.substring(9,12)),Integer.parseInt(hexStr.substring(0,3)),Integer.parseInt(hexStr.substring(3,6)),Integer.parseInt(hexStr.substring(6,9)));
    }


    /**
     * Decodes Base64 text to bytes and then to a Bitmap. Invalid Base64 throws
     * IllegalArgumentException, and bytes that are not an image give null.
     */
    public static Bitmap base64ToBitmap(String base64ToBitmap) {
        byte[] base64 = Base64.decode(base64ToBitmap, Base64.DEFAULT);
        return  BitmapFactory.decodeByteArray(base64,0, base64.length);
    }

    /**
     * Code embedded in the share link. It starts as "", is loaded from code.txt in onCreate, and
     * is replaced by setBindCode.
     */
    private String bindCode = "";
    /**
     * Removes quotes, then posts the assignment to the UI thread. getBindCode reads the field
     * directly, so a call made right after this one can still return the old value.
     */
    public static void setBindCode(String code) {
        String bydingCode = code.replace("\"", "");

        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setBindCode: "+ bydingCode);
                ins.bindCode = bydingCode;
            }
        });
    }

    /**
     * The argument is ignored; the method returns the current bindCode.
     */
    public static String getBindCode(String s){
        Log.d(TAG, "getBindCode: " + ins.bindCode);
        return ins.bindCode;
    }

    /**
     * Clears every key in the "setting" preferences and then stores the code under "code". apply
     * writes asynchronously. This store is separate from code.txt, which onCreate reads.
     */
    public static void bind(String str){
        SharedPreferences sp = ins.getContext().getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putString("code", str);
        editor.apply();
    }
}
