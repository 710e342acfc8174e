/*
 * Bridges the Facebook SDK to the Cocos script layer: it initializes the SDK, handles login and
 * logout, and fetches profile and friend data, sending the results back as script calls through
 * AppActivity.callCocos. init must run first, because the login and share callback managers, the
 * share dialog and the starting login state are only set once the SDK initialization callback
 * fires. Login results reach the SDK only through onActivityResult. The static accessToken,
 * isLoggedIn and friendsAfterLogin fields are shared by the login callback, the token tracker and
 * the friends request. Sharing posts a link, or a local image flipped top to bottom, through one
 * ShareDialog, and reports success, cancel or error back to the script.
 */
package org.cocos2dx.javascript.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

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
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.lblgame.tinycrash.ad.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLoginManager {
    private static String TAG = "FBLoginManager";

    private static CallbackManager callbackManager;
    private static AccessTokenTracker accessTokenTracker;
    private static AccessToken accessToken;
    /**
     * Read permissions requested at login; getPermissions filters this list against what the
     * current token already grants.
     */
    private static List<String> _perList = Collections.singletonList("public_profile");
    private static boolean isLoggedIn;
    /**
     * Set when getUserFriends triggers a login, and consumed once by the login success callback.
     */
    private static boolean friendsAfterLogin;

    /**
     * The app id is set before sdkInitialize, and login and share setup wait for the
     * initialization callback.
     */
    public static void init(final Activity _activity) {
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(_activity, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                Log.d(TAG, "FBSDK初始化完成");
                initFBLogin();
                initShare(_activity);
            }
        });
        // Runs at once and does not wait for SDK initialization.
        getBase64(_activity);
    }

    /**
     * Only the login CallbackManager is fed here. It stays null until the SDK initialization
     * callback has run, so results that arrive earlier are dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * 初始化Facebook登录
     */
    private static void initFBLogin() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            //登录成功
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "FBLogin: onSuccess");
                // isLoggedIn is set here and in getAcessToken, and cleared by Login and Logout. The
                // token tracker leaves it unchanged.
                accessToken = AccessToken.getCurrentAccessToken();
                isLoggedIn = accessToken != null && !accessToken.isExpired();
                try {
                    getUserInfo();
                    if (friendsAfterLogin) {
                        friendsAfterLogin = false;
                        getUserFriends(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "FBLogin: onCancel");
                AppActivity.callCocos("loginError();");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "FBLogin: onError: " + error.toString());
                AppActivity.callCocos("loginError();");
            }
        });

        // Reads the token that is current at startup, so isLogin can report a session that is
        // still valid before any new login.
        getAcessToken();
    }

    //获取accessToken
    private static void getAcessToken() {
        // Keeps the accessToken field in step with the SDK's current token whenever it changes, so
        // later Graph requests use the newest token.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken accessToken, AccessToken currentAccessToken) {
                FBLoginManager.accessToken = currentAccessToken;
            }
        };
        accessToken = AccessToken.getCurrentAccessToken();
        Log.d(TAG, "initFBLogin: accessToken" + accessToken);

        // A token counts as a login only when it exists and has not expired; a stored but expired
        // token gives false.
        isLoggedIn = accessToken != null && !accessToken.isExpired();
        if(isLoggedIn) initInviteFriends();

        Log.d(TAG, "initFBLogin: isLoggedIn=>" + isLoggedIn);
    }

    //Facebook登录
    public static void Login(Activity activity) {
        Log.d(TAG, "FBLogin: 开始登陆");
        //先退出当前登录
        LoginManager.getInstance().logOut();
        // Cleared at once, so isLogin reports "0" until the success callback sets it again.
        isLoggedIn = false;
        LoginManager.getInstance().logInWithReadPermissions(activity, getPermissions());
    }

    //Facebook退出登陆
    public static void Logout() {
        Log.d(TAG, "FBLogout: 退出登陆");
        LoginManager.getInstance().logOut();
        isLoggedIn = false;
    }

    //是否已登陆
    public static String isLogin() {
        Log.d(TAG, "isFBLogin: 接到ccc查询是否登陆状态的请求");

        // The state is returned as the string "1" or "0", not as a boolean.
        if (isLoggedIn) {
            return "1";
        } else {
            return "0";
        }
    }

    //获取权限列表
    private static Set<String> getPermissions() {
        Log.d(TAG, "getFBPermissions: 获取权限列表");
        // Returns only the listed permissions that the current token lacks. With _perList =
        // ["public_profile"], a token that already grants it gives an empty set; no token, or a
        // token without it, gives {"public_profile"}.
        Set<String> permissions = new HashSet<>();

        if (AccessToken.getCurrentAccessToken() != null) {
            Set<String> recivePermissions = AccessToken.getCurrentAccessToken().getPermissions();
            for (String str : _perList) {
                int hasPermission = 0;
                for (String permission : recivePermissions) {
                    if (str.equals(permission)) {
                        hasPermission++;
                    }
                }

                // hasPermission counts how many granted permissions match; zero means the
                // permission is still missing.
                if (hasPermission <= 0) {
                    permissions.add(str);
                }
            }
        } else {
            permissions.addAll(_perList);
        }
        return permissions;
    }

    //获取用户信息
    public static void getUserInfo() throws JSONException {
        Log.d(TAG, "getFBUserInfo: accessToken: " + accessToken);
        // Sends a POST Graph request to /me that asks for id, name and a 120 by 120 picture. On
        // success the response JSON is embedded as a literal in a getUserInfo(...) script call. If
        // there is no JSON, only the error is logged and the script is not told.
        GraphRequest request = GraphRequest.newPostRequest(accessToken, "/me",
                new JSONObject("{fields:\"id,name,picture.width(120).height(120)\"}"),
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "收到返回：" + response.toString());
                        if (response.getJSONObject() != null) {
                            Log.d(TAG, "getUserInfoCallback");
                            Log.d(TAG, "" + response.getJSONObject());
                            AppActivity.callCocos("getUserInfo(" + response.getJSONObject() + ")");
                        } else {
                            Log.d(TAG, "获取失败： " + response.getError());
                        }
                    }
                });

        request.executeAsync();
    }

    //获取好友信息
    public static void getUserFriends(Activity activity) throws JSONException {
        //判断是否登陆
        Log.d(TAG, "获取玩家好友");
        // With no session, the request is deferred: a login starts, and its success callback calls
        // this method again with a null activity.
        if (!isLoggedIn) {
            // The friends are asked for once the login succeeds.
            friendsAfterLogin = true;
            Login(activity);
            return;
        }

        // Unlike getUserInfo, the script call is made even when the response has no JSON, in which
        // case string concatenation produces "getFriends(null)".
        GraphRequest request = GraphRequest.newPostRequest(accessToken, "/me",
                new JSONObject("{fields:\"friends\"}"),
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "FBUserFriendsJSONObject: " + response.getJSONObject());
                        AppActivity.callCocos("getFriends(" + response.getJSONObject() + ")");
                    }
                });
        request.executeAsync();
    }

//邀请好友任务
    private static void initInviteFriends() {
        Log.d(TAG, "initInviteFriends");
    }

    public static void inviteFriends() {
        // Forwards to AppActivity with an empty string.
        AppActivity.inviteFriends("");
    }

//调试形式获取base-64 密码
private static void getBase64(Activity activity) {
    // Logs the Base64 of a SHA digest of each signing certificate of the named package, one log
    // line per signature. A missing package or digest algorithm is only printed.
    try {
        PackageInfo info = activity.getPackageManager().getPackageInfo(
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

////////////////////////////////////
////        分享
////////////////////////////////////
public static CallbackManager shareCallbackManager;
    /**
     * One dialog is bound to the activity passed to initShare and is reused by both share methods.
     */
    @SuppressLint("StaticFieldLeak")
    private static ShareDialog shareDialog;

    /**
     * Runs from the SDK initialization callback. Each outcome of a share maps to exactly one
     * script call.
     */
    private static void initShare(Activity activity) {
        shareCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);

        Log.d(TAG, "shareCallbackManager: " + shareCallbackManager.toString());

        shareDialog.registerCallback(shareCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "分享成功: ");
                AppActivity.callCocos("onFBShareSuccess()");
                //这里返回js分享成功的调用
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "用户取消分享: ");
                AppActivity.callCocos("onFBShareCancel()");
                //取消分享js调用
            }

            @Override
            public void onError(FacebookException error) {
                // JSONObject.quote escapes the message into a quoted string literal. For example,
                // a null message becomes the text "null" through String.valueOf, so the call
                // becomes onFBShareError("null").
                Log.d(TAG, "分享错误: " + error.getMessage());
                //错误返回内容，转义后作为js字符串传入
                AppActivity.callCocos("onFBShareError(" + JSONObject.quote(String.valueOf(error.getMessage())) + ")");

            }
        });

        Log.d(TAG, "initShare: 初始化分享");
    }

    public static void shareLink(Activity activity, String url) {
        Log.d(TAG, "share: " + url);
        // When the link dialog cannot be shown, the method does nothing and no share callback
        // fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            Resources res = activity.getResources();
            Uri resUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + res.getResourcePackageName(R.mipmap.ic_launcher)
                    + '/' + res.getResourceTypeName(R.mipmap.ic_launcher)
                    + '/' + res.getResourceEntryName(R.mipmap.ic_launcher));

            url = "http:// /" + url;
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setImageUrl(resUri)
                    .build();

            shareDialog.show(linkContent);
            Log.d(TAG, "拉起Link分享: " + url);
        }
    }

    /**
     * width and height are only logged; the image keeps its decoded size, apart from the flip.
     */
    public static void shareIMG(String path, int width, int height) {
        try {

            Log.d(TAG, "path: " + path + " width: " + width + " height: " + height);

            File file = new File(path);
            // A missing file returns silently, with no script callback.
            if (!file.exists()) {
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The share uses a copy mirrored top to bottom, not the decoded image itself.
            Bitmap newBitmap = scaleBitmap(bitmap);
            bitmap.recycle();

            // When photo sharing cannot be shown, it is only logged.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(newBitmap)
                        .build();

                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(sharePhoto)
                        .build();

                shareDialog.show(content);
                Log.d(TAG, "拉起图片分享");
            } else
                Log.d(TAG, "不能用图片分享");

        } catch (Exception e) {
            // Any exception while decoding or sharing is printed and swallowed, so the script
            // receives no callback.
            e.printStackTrace();
        }
    }


    /**
     * Mirrors the bitmap vertically with a preScale(1, -1) matrix; the size is unchanged. For
     * example, a pixel in row 0 of a 100-pixel-high image ends up in row 99. A null input returns
     * null.
     */
    private static Bitmap scaleBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();

        Matrix m = new Matrix();
        m.preScale(1, -1);

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, m, false);
        //如果返回的不是新图像，则返回为原图像对象
        if (newBM.equals(origin)) {
            return newBM;
        }
        // The source is recycled only when createBitmap returned a separate object.
        origin.recycle();

        return newBM;
    }

}
