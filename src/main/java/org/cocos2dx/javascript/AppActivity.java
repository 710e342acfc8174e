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

import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.facebook.e;
import com.facebook.f;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.q;
import com.facebook.share.b.g;
import com.facebook.t;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f.b;
import com.google.android.gms.ads.f.c;
import com.google.android.gms.ads.f.d;
import com.google.android.gms.ads.i;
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
    @SuppressLint("StaticFieldLeak")
    public static AppActivity ins;
    private static final String TAG = "AppActivity";
    private List<String> _perList = Arrays.asList("public_profile");
    private static f callbackManager;
    private static f inviteCallbackManager;
    private static f sharecCallbackManager;
    private static e accessTokenTracker;
    private static com.facebook.a_2 accessToken;
    private static boolean isLoggedIn;
    private static boolean friendsAfterLogin;
    private final String Adid1 = "YOUR_REWARDED_AD_UNIT_ID_1";
    private final String Adid2 = "YOUR_REWARDED_AD_UNIT_ID_2";
    private final String Adid3 = "YOUR_REWARDED_AD_UNIT_ID_3";
    private final String Adid4 = "YOUR_REWARDED_AD_UNIT_ID_4";
    private final String Adid5 = "YOUR_REWARDED_AD_UNIT_ID_5";
    private final String Adid6 = "YOUR_REWARDED_AD_UNIT_ID_6";
    private final String Adid7 = "YOUR_REWARDED_AD_UNIT_ID_7";

    private Boolean AdLoading1 = false;
    private Boolean AdLoading2 = false;
    private Boolean AdLoading3 = false;
    private Boolean AdLoading4 = false;
    private Boolean AdLoading5 = false;
    private Boolean AdLoading6 = false;
    private Boolean AdLoading7 = false;

    private b freeHeroRewardedAd;
    private b speedUpRewardedAd;
    private b UFORewardedAd;
    private b turntableRewardedAd;
    private b upgradeRewardedAd;
    private b offlineRewardedAd;
    private b getRewardedAd;

    private i mInterstitialAd;
    private String IADID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    private void initFBLogin() {
        callbackManager = f.a_2.a();
        // Callback registration
        m.a().a(callbackManager, new com.facebook.h<o>() {
            @Override
            public void a(o loginResult) {
                Log.d(TAG, "run: onSuccess");
                accessToken = com.facebook.a_2.a();
                isLoggedIn = accessToken != null && !accessToken.n();
                try {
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
            public void a() {
                Log.d(TAG, "onCancel");
            }

            @Override
            public void a(com.facebook.j exception) {
                Log.d(TAG, "onError: " + exception.toString());
            }
        });

        getAcessToken();
    }

    private void getAcessToken() {
        accessTokenTracker = new e() {
            @Override
            protected void a(com.facebook.a_2 oldAccessToken, com.facebook.a_2 currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
        accessToken = com.facebook.a_2.a();
        Log.d(TAG, "initFBLogin: accessToken" + accessToken);
        isLoggedIn = accessToken != null && !accessToken.n();
        Log.d(TAG, "initFBLogin: isLoggedIn=>" + isLoggedIn);
    }

    private static void Login(String _userData) {
        Log.d(TAG, "Login: 开始登陆");
        m.a().b();
        isLoggedIn = false;
        m.a().a(ins, ins.getPermissions());
    }

    private static void Logout(String _userData) {
        Log.d(TAG, "Logout: 退出登陆");
        m.a().b();
        isLoggedIn = false;
    }

    private static void getUserFriends(String _userData) throws JSONException {
        Log.d(TAG, "获取玩家好友");
        if (!isLoggedIn) {
            // The friends are asked for once the login succeeds.
            friendsAfterLogin = true;
            Login("");
            return;
        }

        q request = q.a(
                accessToken,
                "/me",
                new JSONObject("{fields:\"friends\"}"),
                new q.b() {
                    @Override
                    public void a(t response) {
                        Log.d(TAG, "JSONObject: " + response.b());
                        callCocos("getFriends(" + response.b() + ")");
                    }
                }
        );
        request.j();
    }

    private static void getUserInfo(String _userData) throws JSONException {
        Log.d(TAG, "getUserInfo: accessToken: " + accessToken);
        q request = q.a(
                accessToken,
                "/me",
                new JSONObject("{fields:\"id,name,picture\"}"),
                new q.b() {
                    @Override
                    public void a(t response) {
                        Log.d(TAG, "run: getUserInfoCallback");
                        Log.d(TAG, "run: " + response.b());
                        callCocos("getUserInfo(" + response.b() + ")");
                    }
                }
        );
        request.j();
    }

    private Set<String> getPermissions() {
        Log.d(TAG, "getPermissions: 登陆完成的回调");
        Set<String> permissions = new HashSet<>();
        if (com.facebook.a_2.a() != null) {
            Set<String> accessTokenPer = com.facebook.a_2.a().g();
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

    private static void playRewardedVideoAd(String index) {
        index = index.replace("\"", "");
        int adIndex = Integer.parseInt(index);
        final int tempIndex = adIndex;
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (tempIndex) {
                    case 0:
                        ins.freeHeroRewardedAd.a(ins, ins.adCallback);
                        break;
                    case 1:
                        ins.speedUpRewardedAd.a(ins, ins.adCallback);
                        break;
                    case 2:
                        ins.UFORewardedAd.a(ins, ins.adCallback);
                        break;
                    case 3:
                        ins.turntableRewardedAd.a(ins, ins.adCallback);
                        break;
                    case 4:
                        ins.upgradeRewardedAd.a(ins, ins.adCallback);
                        break;
                    case 5:
                        ins.offlineRewardedAd.a(ins, ins.adCallback);
                        break;
                    case 6:
                        ins.getRewardedAd.a(ins, ins.adCallback);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    public b createAndLoadRewardedAd(String adid) {
        b rewardedAd = new b(this, adid);
        switch (adid) {
            case "YOUR_REWARDED_AD_UNIT_ID_1":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback1);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_2":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback2);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_3":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback3);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_4":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback4);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_5":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback5);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_6":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback6);
                break;
            case "YOUR_REWARDED_AD_UNIT_ID_7":
                rewardedAd.a(new d_2.a_2().a(), adLoadCallback7);
                break;
        }
        return rewardedAd;
    }

    private void reloadRewardedVideoAd() {
        Log.d(TAG, "run: reloadRewardedVideoAd");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!freeHeroRewardedAd.a() && !AdLoading1) {
                    AdLoading1 = true;
                    freeHeroRewardedAd = createAndLoadRewardedAd(Adid1);
                }
                if (!speedUpRewardedAd.a() && !AdLoading2) {
                    AdLoading2 = true;
                    speedUpRewardedAd = createAndLoadRewardedAd(Adid2);
                }
                if (!UFORewardedAd.a() && !AdLoading3) {
                    AdLoading3 = true;
                    UFORewardedAd = createAndLoadRewardedAd(Adid3);
                }
                if (!turntableRewardedAd.a() && !AdLoading4) {
                    AdLoading4 = true;
                    turntableRewardedAd = createAndLoadRewardedAd(Adid4);
                }
                if (!upgradeRewardedAd.a() && !AdLoading5) {
                    AdLoading5 = true;
                    upgradeRewardedAd = createAndLoadRewardedAd(Adid5);
                }
                if (!offlineRewardedAd.a() && !AdLoading6) {
                    AdLoading6 = true;
                    offlineRewardedAd = createAndLoadRewardedAd(Adid6);
                }
                if (!getRewardedAd.a() && !AdLoading7) {
                    AdLoading7 = true;
                    getRewardedAd = createAndLoadRewardedAd(Adid7);
                }
            }
        });
    }

    private void initGoogleAd() {
        freeHeroRewardedAd = createAndLoadRewardedAd(Adid1);
        speedUpRewardedAd = createAndLoadRewardedAd(Adid2);
        UFORewardedAd = createAndLoadRewardedAd(Adid3);
        turntableRewardedAd = createAndLoadRewardedAd(Adid4);
        upgradeRewardedAd = createAndLoadRewardedAd(Adid5);
        offlineRewardedAd = createAndLoadRewardedAd(Adid6);
        getRewardedAd = createAndLoadRewardedAd(Adid7);
    }

    private void initShare() {
        sharecCallbackManager = f.a_2.a();
        shareDialog = new com.facebook.share.c.b(this);
        shareDialog.a(sharecCallbackManager, new com.facebook.h<com.facebook.share.a_2.a_3>() {

            @Override
            public void a() {
                Log.d(TAG, "用户取消分享: ");
            }

            @Override
            public void a(com.facebook.j error) {
                Log.d(TAG, "分享错误: ");
            }

            @Override
            public void a(com.facebook.share.a_2.a_3 result) {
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
                if (com.facebook.share.c.b.a(g.class)) {
                    Resources res = ins.getResources();
                    Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + res.getResourcePackageName(R.mipmap.ic_launcher) + "/" +
                            res.getResourceTypeName(R.mipmap.ic_launcher) + "/" +
                            res.getResourceEntryName(R.mipmap.ic_launcher));
                    String share = "https://share.example/" + ins.bindCode;
                    g content = new g.a_2().a(Uri.parse(share)).b(imageUri).a();
                    ins.shareDialog.a(content);
                    Log.d(TAG, "拉起Link分享: " + share);
                }
            }
        });
    }

    c adCallback = new c() {

        @Override
        public void a() {
            Log.d(TAG, "广告已开启");
        }

        @Override
        public void a(com.google.android.gms.ads.f.a_2 rewardItem) {
            Log.d(TAG, "用户获得奖励 " + rewardItem.a() + ": " + rewardItem.b());
            callCocos("onRewarded()");
        }

        @Override
        public void b() {
            Log.d(TAG, "广告已关闭");
            reloadRewardedVideoAd();
            callCocos("onRewardedVideoAdClosed()");
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法显示 ErrorCode: " + errorCode);
            callCocos("onRewardedAdFailedToShow(\"错误代码：" + errorCode + "\")");
        }
    };

    d adLoadCallback1 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading1 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading1 = false;
        }
    };
    d adLoadCallback2 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading2 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading2 = false;
        }
    };
    d adLoadCallback3 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading3 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading3 = false;
        }
    };
    d adLoadCallback4 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading4 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading4 = false;
        }
    };
    d adLoadCallback5 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading5 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading5 = false;
        }
    };
    d adLoadCallback6 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading6 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading6 = false;
        }
    };

    d adLoadCallback7 = new d() {

        @Override
        public void a() {
            Log.d(TAG, "广告已成功加载");
            AdLoading7 = false;
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "广告无法加载 ErrorCode: " + errorCode);
            AdLoading7 = false;
        }
    };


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

    public static void runOnMyThread(Runnable runnable) {
        ins.runOnGLThread(runnable);
    }

    public static void runOnMyUiThread(Runnable runnable) {
        ins.runOnUiThread(runnable);
    }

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

    private void initGoogleIAd() {
        Log.d(TAG, "初始化插屏广告");
        mInterstitialAd = new i(this);
        mInterstitialAd.a(IADID);
        mInterstitialAd.a(new d_2.a_2().a());
        mInterstitialAd.a(adListener);
    }

    private b_2 adListener = new b_2() {
        @Override
        public void a() {
            Log.d(TAG, "插屏广告加载完成");
        }

        @Override
        public void a(int errorCode) {
            Log.d(TAG, "插屏广告加载失败，错误代码: " + errorCode);

        }

        @Override
        public void c() {
            Log.d(TAG, "用户关闭插屏广告");
            //广告关闭后再次预加载
            mInterstitialAd.a(new d_2.a_2().a());
            callCocos("onAdClosed();");
        }

        @Override
        public void d() {
            Log.d(TAG, "用户离开APP");
        }

        @Override
        public void e() {
            Log.d(TAG, "用户点击插屏广告");
        }
    };

    private static void showInterstitialAd(String isTest) {
        Log.d(TAG, "显示插屏广告");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ins.mInterstitialAd.a()) {
                    ins.mInterstitialAd.b();
                } else {
                    ins.mInterstitialAd.a(new d_2.a_2().a());
                }
            }
        });

    }

    private com.facebook.share.c.b shareDialog;

    public static void inviteFriends(String _data) {
        com.facebook.share.b.c content = new com.facebook.share.b.c.b().a("Come play this level with me")
                .a();
        requestDialog.a(content);
    }

    @SuppressLint("StaticFieldLeak")
    private static com.facebook.share.c.a_2 requestDialog;

    private void initInviteFriends() {
        Log.d(TAG, "initInviteFriends");
        inviteCallbackManager = f.a_2.a();
        requestDialog = new com.facebook.share.c.a_2(this);
        requestDialog.a(inviteCallbackManager, new com.facebook.h<com.facebook.share.c.a_2.a_3>() {
            @Override
            public void a() {
                Log.d(TAG, "Facebook onCancel");
                callCocos("inviteCallback()");
                callCocos("updateInvite()");
            }

            @Override
            public void a(com.facebook.j error) {
                Log.d(TAG, "Facebook onError" + error.getMessage());
                callCocos("inviteCallback()");
                callCocos("updateInvite()");
            }

            @Override
            public void a(com.facebook.share.c.a_2.a_3 result) {
                Log.d(TAG, "Facebook onSuccess");
                result.a();
                List<String> requestIds = result.b();
                String ids = "";
                for (int i = 0; i < requestIds.size(); i++) {
                    if ((i + 1) < requestIds.size()) {
                        ids = ids + requestIds.get(i) + ",";
                    } else {
                        ids = ids + requestIds.get(i);
                    }
                }
                Log.d(TAG, "FacebookCallback: " + ids);
                callCocos("inviteCallback(" + JSONObject.quote(ids) + ")");
                callCocos("updateInvite()");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode + ":" + resultCode + ":" + data);
        callbackManager.a(requestCode, resultCode, data);
        sharecCallbackManager.a(requestCode, resultCode, data);
        if (isLoggedIn && inviteCallbackManager != null) {
            inviteCallbackManager.a(requestCode, resultCode, data);
        }
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public static String isLogin(String _data) {
        Log.d(TAG, "isLogin: 接到ccc查询是否登陆状态的请求");
        if (isLoggedIn) {
            return "1";
        }
        return "0";
    }

    private com.android.billingclient.api.b billingClient;

    private void initializePayment() {
        Log.d(TAG, "initializePayment: 进来了");
        // 设置Context和监听接口
        billingClient = com.android.billingclient.api.b.a(getContext()).a().a(purchasesUpdatedListener).b();
        // 连接到谷歌支付的客户端
        billingClient.a(new com.android.billingclient.api.d() {
            @Override
            public void a(com.android.billingclient.api.f billingResult) {
                if (billingResult.a() == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d(TAG, "onBillingSetupFinished: BillingClient准备完毕");
                    getSubSkuDetails();
                    getSkuDetails();
                    getPurchases();
                }
            }

            @Override
            public void a() {
                Log.d(TAG, "onBillingServiceDisconnected: BillingService连接断开");
            }
        });
    }

    private void getPurchases() {
        // 获取所有库存
        Log.d(TAG, "getPurchases: ");
        List<h> list = billingClient.a("inapp").a();
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "getPurchases: " + list.get(i).b());
        }
    }

    // 商品列表
    List<k> subSKUDetailsList = new ArrayList<>();
    List<k> inAppSKUDetailsList = new ArrayList<>();

    private void getSubSkuDetails() {
        Log.d(TAG, "getSubSkuDetails: 获取订阅商品信息");
        // 所要查询的商品Id列表
        List<String> skuList = new ArrayList<>();
        skuList.add("com.lblgame.tcvip");
        skuList.add("com.lblgame.tcvip1");
        skuList.add("com.lblgame.tcvip2");
        l.a_2 params = l.c();
        params.a(skuList).a("subs");
        billingClient.a(params.a(), new com.android.billingclient.api.m() {
            @Override
            public void a(com.android.billingclient.api.f billingResult, List<k> skuDetailsList) {
                // 请求商品完毕后的处理
                int responseCode = billingResult.a();
                Log.d(TAG, "responseCode: " + String.valueOf(responseCode));
                if (responseCode == 0) {
                    Log.d(TAG, "获取到的商品列表: ");
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        k skuDetails = skuDetailsList.get(i);
                        Log.d(TAG, "商品: " + skuDetails.toString());
                        subSKUDetailsList.add(skuDetails);
                    }
                }
            }
        });
    }

    private void getSkuDetails() {
        Log.d(TAG, "getSkuDetails: 获取普通商品信息");
        List<String> skuList = new ArrayList<>();
        skuList.add("com.lblgame.tcvip1");
        l.a_2 params = l.c();
        params.a(skuList).a("inapp");
        billingClient.a(params.a(), new com.android.billingclient.api.m() {
            @Override
            public void a(com.android.billingclient.api.f billingResult, List<k> skuDetailsList) {
                // 请求商品完毕后的处理
                int responseCode = billingResult.a();
                Log.d(TAG, "responseCode: " + String.valueOf(responseCode));
                if (responseCode == 0) {
                    Log.d(TAG, "获取到的商品列表: ");
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        k skuDetails = skuDetailsList.get(i);
                        Log.d(TAG, "商品: " + skuDetails.toString());
                        inAppSKUDetailsList.add(skuDetails);
                    }
                }
            }
        });
    }

    j purchasesUpdatedListener = (j) (billingResult, purchases) -> {
        // 购买凭据被更新
        Log.d(TAG, "onPurchasesUpdated: ");
        if (billingResult.a() == 0
                && purchases != null) {
            Log.d(TAG, "购买成功");
            for (h purchase : purchases) {
                String getSku = purchase.b();
                String getPackageName = purchase.a();
                String getPurchaseToken = purchase.c();
                Log.d(TAG, "getSku: " + purchase.b());
                Log.d(TAG, "getPackageName: " + purchase.a());
                buyCallBack(getSku, getPackageName, getPurchaseToken);
            }
        } else if (billingResult.a() == 1) {
            Log.d(TAG, "用户取消");
        }
    };

    private k getSkuDetailsById(String sku) {
        Log.d(TAG, "getSkuDetailsById: " + sku);
        k target = null;
        for (int i = 0; i < inAppSKUDetailsList.size(); i++) {
            k skuDetails = inAppSKUDetailsList.get(i);
            if (skuDetails.a().equals(sku)) {
                target = skuDetails;
                return target;
            }
        }
        for (int i = 0; i < subSKUDetailsList.size(); i++) {
            k skuDetails = subSKUDetailsList.get(i);
            Log.d(TAG, "getSkuDetailsById: " + skuDetails.a());
            if (skuDetails.a().equals(sku)) {
                target = skuDetails;
                return target;
            }
        }
        return target;
    }

    private static void buyDetails(String _arg) {
        _arg = _arg.replace("\"", "");
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                k _sku = ins.getSkuDetailsById("com.lblgame.tcvip2");
                Log.d(TAG, "_sku: " + _sku);
                if (_sku != null) {
                    com.android.billingclient.api.e purchaseParam = com.android.billingclient.api.e.j().a(_sku).a();
                    // Launch the billing flow
                    com.android.billingclient.api.f responseCode = ins.billingClient.a(ins, purchaseParam);
                    Log.d(TAG, "responseCode: " + responseCode.a() + " : " + responseCode.b());
                }

            }
        });
    }

    /**********************************************购买回调 begin******************************************/
    private void buyCallBack(String getProductId, String packageName, String token) {
        callCocos("onBuyComplete(" + JSONObject.quote(getProductId) + "," + JSONObject.quote(packageName) + "," + JSONObject.quote(token) + ")");
    }

    /**********************************************购买回调 end********************************************/

    // 剪切板
    public static void javaCopy(String mMsg) {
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
        super.onCreate(savedInstanceState);

        closeAndroidPDialog();

        ins = this;
        com.facebook.n.a("YOUR_FACEBOOK_APP_ID");
        com.facebook.n.a(getApplicationContext());
        initFBLogin();
        // 广告ID
        com.google.android.gms.ads.j.a(this, "YOUR_ADMOB_APP_ID");
        initGoogleAd();
        initGoogleIAd();
        initializePayment();
        initShare();
        initInviteFriends();
        // 读取用户代码
        try {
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

        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
    }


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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        accessTokenTracker.b();
        billingClient.a();
    }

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

    private static void call(String message){
        ins.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "call: " + message);
            }
        });
    }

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
        return Color.argb(Integer.parseInt(hexStr.substring(9,12)),Integer.parseInt(hexStr.substring(0,3)),Integer.parseInt(hexStr.substring(3,6)),Integer.parseInt(hexStr.substring(6,9)));
    }


    public static Bitmap base64ToBitmap(String base64ToBitmap) {
        byte[] base64 = Base64.decode(base64ToBitmap, Base64.DEFAULT);
        return  BitmapFactory.decodeByteArray(base64,0, base64.length);
    }

    private String bindCode = "";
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

    public static String getBindCode(String s){
        Log.d(TAG, "getBindCode: " + ins.bindCode);
        return ins.bindCode;
    }

    public static void bind(String str){
        SharedPreferences sp = ins.getContext().getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putString("code", str);
        editor.apply();
    }
}
