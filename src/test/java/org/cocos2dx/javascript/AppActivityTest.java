/*
 * Drives AppActivity's static bridge methods through Play.call, as the game script would, and
 * checks the expressions sent back through Play.window. Each test starts a fresh app with
 * Play.start. Login, share and invite screens are finished with Play.answer, which feeds a result
 * with key=value extras to the screen waiting for it. The tests cover login state, user info and
 * friends, sharing, invites, rewarded and interstitial ads, purchases, the clipboard, the bind
 * code, logging, Base64 images and requested permissions.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Play.answer;
import static org.cocos2dx.javascript.Play.call;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.Play.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Expected after a login answered with only id=7, so the name and picture come back null.
     */
    private static final String USER_7 = "window.getUserInfo({\"id\":\"7\",\"name\":null,\"picture\":null})";

    /**
     * Opens the login screen through the bridge and answers it with RESULT_OK and id=7, so the
     * returned activity is logged in.
     */
    private static AppActivity login() throws Exception {
        AppActivity activity = start();
        call("AppActivity", "Login", "");
        answer(activity, Activity.RESULT_OK, "id=7");
        return activity;
    }

    /**
     * Calls into the tools package go through the same reflective call, with the subpackage
     * written into the class name.
     */
    @Test
    public void startJoinsToolsAndAnswersIsLoginWithZero() throws Exception {
        start();
        assertEquals("0", call("AppActivity", "isLogin", ""));
        assertEquals("1", call("tools.AdManager", "checkIsReady"));
    }

    /**
     * The user info reaches the script as a side effect of the login answer, with no separate
     * getUserInfo call.
     */
    @Test
    public void loginAnswerBringsTheUserInfo() throws Exception {
        login();
        assertTrue(window().contains(USER_7));
    }

    /**
     * A cancelled login after a successful one turns isLogin back to "0", so the state follows the
     * latest answer, not the first.
     */
    @Test
    public void isLoginIsOneOnlyAfterALoginSucceeded() throws Exception {
        AppActivity activity = start();
        call("AppActivity", "Login", "");
        answer(activity, Activity.RESULT_CANCELED);
        assertEquals("0", call("AppActivity", "isLogin", ""));
        call("AppActivity", "Login", "");
        answer(activity, Activity.RESULT_OK, "id=7");
        assertEquals("1", call("AppActivity", "isLogin", ""));
        call("AppActivity", "Login", "");
        answer(activity, Activity.RESULT_CANCELED);
        assertEquals("0", call("AppActivity", "isLogin", ""));
    }

    /**
     * After Logout, getUserInfo still answers the script, but with null instead of the user
     * object.
     */
    @Test
    public void logoutDropsTheTokenThatGetUserInfoUses() throws Exception {
        login();
        call("AppActivity", "Logout", "");
        assertEquals("0", call("AppActivity", "isLogin", ""));
        call("AppActivity", "getUserInfo", "");
        assertEquals("window.getUserInfo(null)", window().get(window().size() - 1));
    }

    /**
     * Only the expressions added after the size taken before the call are compared, so the one
     * from the login itself is left out.
     */
    @Test
    public void getUserInfoAnswersWithTheUser() throws Exception {
        login();
        int before = window().size();
        call("AppActivity", "getUserInfo", "");
        assertEquals(Collections.singletonList(USER_7), window().subList(before, window().size()));
    }

    /**
     * With no token, getUserFriends opens the login screen and sends nothing yet; the friends
     * expression comes only once that login is answered.
     */
    @Test
    public void getUserFriendsLogsInFirstWhenLoggedOut() throws Exception {
        AppActivity activity = start();
        call("AppActivity", "getUserFriends", "");
        assertEquals("com.facebook.login", shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        assertTrue(window().isEmpty());
        answer(activity, Activity.RESULT_OK, "id=7");
        assertTrue(window().contains("window.getFriends({\"id\":\"7\",\"friends\":null})"));
    }

    @Test
    public void shareShowsTheLinkOfTheBindCode() throws Exception {
        AppActivity activity = start();
        call("AppActivity", "setBindCode", "\"K9\"");
        call("AppActivity", "share", "");
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(screen.getStringExtra("content").startsWith("https://share.example/K9 with image android.resource://"));
    }

    /**
     * The to extra of the invite answer, 11,12, becomes the quoted argument of inviteCallback, and
     * updateInvite follows as the last expression.
     */
    @Test
    public void inviteFriendsAnswersTheRecipients() throws Exception {
        AppActivity activity = login();
        call("AppActivity", "inviteFriends", "");
        answer(activity, Activity.RESULT_OK, "request=42", "to=11,12");
        List<String> window = window();
        assertEquals(Arrays.asList("window.inviteCallback(\"11,12\")", "window.updateInvite()"), window.subList(window.size() - 2, window.size()));
    }

    /**
     * A cancelled invite calls inviteCallback with no argument, still followed by updateInvite.
     */
    @Test
    public void cancelledInviteAnswersNoRecipients() throws Exception {
        AppActivity activity = login();
        call("AppActivity", "inviteFriends", "");
        answer(activity, Activity.RESULT_CANCELED);
        List<String> window = window();
        assertEquals(Arrays.asList("window.inviteCallback()", "window.updateInvite()"), window.subList(window.size() - 2, window.size()));
    }

    /**
     * Play.call idles the looper after each call, so the video has loaded again before the second
     * play and both plays reward and close.
     */
    @Test
    public void rewardedVideoRewardsClosesAndReloads() throws Exception {
        start();
        call("AppActivity", "playRewardedVideoAd", "\"6\"");
        call("AppActivity", "playRewardedVideoAd", "\"6\"");
        assertEquals(Arrays.asList("window.onRewarded()", "window.onRewardedVideoAdClosed()",
                "window.onRewarded()", "window.onRewardedVideoAdClosed()"), window());
    }

    /**
     * The method is invoked directly rather than through Play.call, so the looper is not idled
     * between the two plays and the second runs before any reload; its failure message carries
     * code 2.
     */
    @Test
    public void rewardedVideoShownTwiceBeforeItReloadsFailsToShow() throws Exception {
        start();
        Method play = AppActivity.class.getDeclaredMethod("playRewardedVideoAd", String.class);
        play.setAccessible(true);
        play.invoke(null, "0");
        play.invoke(null, "0");
        Play.idle();
        assertTrue(window().contains("window.onRewardedAdFailedToShow(\"错误代码：2\")"));
    }

    /**
     * The index 7, unquoted, shows nothing and sends no expression, while index 6 played in the
     * test above.
     */
    @Test
    public void rewardedVideoOutsideTheSevenShowsNothing() throws Exception {
        start();
        call("AppActivity", "playRewardedVideoAd", "7");
        assertEquals(Collections.emptyList(), window());
    }

    /**
     * Each show closes its ad, and the next one has loaded before the second call, which gives two
     * onAdClosed expressions.
     */
    @Test
    public void interstitialShowsWhenLoadedAndReloadsAfterClosing() throws Exception {
        start();
        call("AppActivity", "showInterstitialAd", "");
        call("AppActivity", "showInterstitialAd", "");
        assertEquals(Arrays.asList("window.onAdClosed();", "window.onAdClosed();"), window());
    }

    /**
     * Until payNextFlow is called, the test BillingClient leaves the purchase unpaid and nothing
     * reaches the script. After it, onBuyComplete gets the product id and the package name first;
     * the rest of its arguments are not checked.
     */
    @Test
    public void purchaseStaysUnpaidUnlessTheStoreIsPaid() throws Exception {
        Activity activity = start();
        call("AppActivity", "buyDetails", "");
        assertEquals(Collections.emptyList(), window());
        BillingClient.payNextFlow();
        call("AppActivity", "buyDetails", "");
        String paid = window().get(0);
        assertTrue(paid, paid.startsWith("window.onBuyComplete(\"com.lblgame.tcvip2\",\"" + activity.getPackageName() + "\",\""));
    }

    /**
     * Every quote is removed, not just the outer pair, so "AB"12" becomes AB12; the script is then
     * shown tip 1 with code 200003.
     */
    @Test
    public void javaCopyPutsTheTextWithoutQuotesOnTheClipboard() throws Exception {
        Activity activity = start();
        call("AppActivity", "javaCopy", "\"AB\"12\"");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Collections.singletonList("window.showTips(\"1\",\"200003\")"), window());
    }

    /**
     * setBindCode strips the surrounding quotes, and getBindCode returns what was stored.
     */
    @Test
    public void bindCodeIsSetWithoutQuotes() throws Exception {
        start();
        call("AppActivity", "setBindCode", "\"X7\"");
        assertEquals("X7", call("AppActivity", "getBindCode", ""));
    }

    /**
     * The old key written before bind is gone afterwards, so bind replaces the whole setting
     * preferences with the single code entry.
     */
    @Test
    public void bindKeepsOnlyTheCodeInSettings() throws Exception {
        Activity activity = start();
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("old", "1").apply();
        call("AppActivity", "bind", "C5");
        assertEquals(Collections.singletonMap("code", "C5"), activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getAll());
    }

    /**
     * The message is logged under the AppActivity tag with the prefix "call: ".
     */
    @Test
    public void callLogsTheMessage() throws Exception {
        start();
        call("AppActivity", "call", "hello");
        assertTrue(ShadowLog.getLogsForTag("AppActivity").stream().anyMatch(item -> item.msg.equals("call: hello")));
    }

    /**
     * Round-trips a 3x2 PNG through Base64 and checks only the decoded size.
     */
    @Test
    public void base64ToBitmapDecodesTheImage() throws Exception {
        start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = AppActivity.base64ToBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    /**
     * getPermissions is private, so it is reached by reflection. Before login it asks only for
     * public_profile; after the login answer the token holds that permission, so the set is empty.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void getPermissionsAsksOnlyForWhatTheTokenLacks() throws Exception {
        AppActivity activity = start();
        Method getPermissions = AppActivity.class.getDeclaredMethod("getPermissions");
        getPermissions.setAccessible(true);
        assertEquals(Collections.singleton("public_profile"), getPermissions.invoke(activity));
        call("AppActivity", "Login", "");
        answer(activity, Activity.RESULT_OK, "id=7");
        assertTrue(((Set<String>) getPermissions.invoke(activity)).isEmpty());
    }
}
