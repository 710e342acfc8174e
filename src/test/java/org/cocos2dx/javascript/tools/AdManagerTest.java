/*
 * Checks the order in which AdManager picks ad networks for playAd, how setSecondary, setADBoolean
 * and setUserId change it, and what the script is told. The ads shown are read back from StandIn
 * log lines ending in " shown", and script calls from Play.window. The tests also cover readiness,
 * the choice of interstitial, time-out and teardown when the activity is destroyed.
 */
package org.cocos2dx.javascript.tools;

import static org.cocos2dx.javascript.Play.call;
import static org.cocos2dx.javascript.Play.idle;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.Play.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** The ads that were shown, in order. */
    static List<String> shown() {
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandIn")) {
            if (item.msg.endsWith(" shown")) {
                // Drops the six characters of " shown", so only network, ad type and id remain.
                ads.add(item.msg.substring(0, item.msg.length() - 6));
            }
        }
        return ads;
    }

    /**
     * With a user id set, three plays in a row rotate FB, Iron, Google, and each reports onSuccess
     * with the 1 it was given.
     */
    @Test
    public void playAdRotatesFromFBToIronToGoogle() throws Exception {
        start();
        call("tools.AdManager", "setUserId", "u1");
        for (int i = 0; i < 3; i++) {
            call("tools.AdManager", "playAd", "1");
        }
        assertEquals(Arrays.asList("Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_1",
                "IronSource rewarded video RV1", "Google rewarded ad YOUR_ADMOB_REWARDED_AD_UNIT_ID_1"), shown());
        assertEquals(Collections.nCopies(3, "window.onSuccess(1);"), window());
    }

    /**
     * With fb set as secondary, the first ad shown is Google's rather than FB's.
     */
    @Test
    public void secondaryNetworkIsNeverTheStart() throws Exception {
        start();
        call("tools.AdManager", "setSecondary", "fb");
        call("tools.AdManager", "playAd", "1");
        assertEquals(Collections.singletonList("Google rewarded ad YOUR_ADMOB_REWARDED_AD_UNIT_ID_1"), shown());
    }

    /**
     * Count 0 with no secondary fails with onFiled. After setSecondary fb, count 0 shows FB with
     * onSuccess(2). Count 1 after setUserId shows Iron with onSuccess(1).
     */
    @Test
    public void withoutMainCountOnlyASecondaryPlaysAfterTwoTries() throws Exception {
        start();
        call("tools.AdManager", "playAd", "0");
        call("tools.AdManager", "setSecondary", "fb");
        call("tools.AdManager", "playAd", "0");
        call("tools.AdManager", "setUserId", "u1");
        call("tools.AdManager", "playAd", "1");
        // This one starts at Google: FB is passed over as the second check and checked again after Iron.
        call("tools.AdManager", "playAd", "0");
        assertEquals(Arrays.asList("Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_1",
                "IronSource rewarded video RV1", "Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_1"), shown());
        assertEquals(Arrays.asList("window.onFiled();", "window.onSuccess(2);", "window.onSuccess(1);",
                "window.onSuccess(2);"), window());
    }

    /**
     * With network 1 switched off, the first ad shown is Google's, not FB's as in the rotation
     * test.
     */
    @Test
    public void disabledNetworkIsPassedOver() throws Exception {
        start();
        call("tools.AdManager", "setADBoolean", "1", "false");
        call("tools.AdManager", "playAd", "1");
        assertEquals(Collections.singletonList("Google rewarded ad YOUR_ADMOB_REWARDED_AD_UNIT_ID_1"), shown());
    }

    /**
     * checkIsReady still answers "1" with networks 0, 1 and 2 all switched off.
     */
    @Test
    public void checkIsReadyIgnoresDisabledNetworks() throws Exception {
        start();
        for (String network : new String[]{"0", "1", "2"}) {
            call("tools.AdManager", "setADBoolean", network, "false");
        }
        assertEquals("1", call("tools.AdManager", "checkIsReady"));
    }

    /**
     * Three cantWatch calls in a row give one FB rewarded video and, in order, onFiled then
     * onSuccess(1); idle runs any work they posted before the checks.
     */
    @Test
    public void cantWatchFailsOnTheThirdTryInARow() throws Exception {
        start();
        for (int i = 0; i < 3; i++) {
            AdManager.cantWatch(1);
        }
        idle();
        assertEquals(Collections.singletonList("Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_1"), shown());
        assertEquals(Arrays.asList("window.onFiled();", "window.onSuccess(1);"), window());
    }

    /**
     * IronSource is not ready after start; setTapjoyUserId alone makes it ready.
     */
    @Test
    public void tapjoyUserIdStartsIronSource() throws Exception {
        start();
        assertFalse(IronAdManager.checkIsReady());
        call("tools.AdManager", "setTapjoyUserId", "u2");
        assertTrue(IronAdManager.checkIsReady());
    }

    /**
     * The first two shows run with no idle between them, so the second finds FB's interstitial not
     * yet reloaded and falls to Google's; after idle, FB's is shown again.
     */
    @Test
    public void interstitialIsFBsWhileItIsLoadedElseAdmobs() throws Exception {
        start();
        AdManager.showInterstitialAd();
        AdManager.showInterstitialAd();
        idle();
        call("tools.AdManager", "showInterstitialAd");
        assertEquals(Arrays.asList("Audience Network interstitial YOUR_FB_INTERSTITIAL_PLACEMENT_ID",
                "Google interstitial ca-app-pub-3940256099942544/1033173712",
                "Audience Network interstitial YOUR_FB_INTERSTITIAL_PLACEMENT_ID"), shown());
    }

    /**
     * A time-out reports failure to the script with onFiled.
     */
    @Test
    public void timeOutFails() throws Exception {
        start();
        call("tools.AdManager", "onTimeOut");
        assertEquals(Collections.singletonList("window.onFiled();"), window());
    }

    /**
     * Destroying the running activity leaves FB with neither a rewarded nor an interstitial ad
     * ready.
     */
    @Test
    public void destroyOfTheActivityDestroysFBsAds() throws Exception {
        start();
        Play.running.destroy();
        idle();
        assertFalse(FBAdManager.checkIsReady());
        assertFalse(FBAdManager.checkInterstitialAd());
    }
}
