/*
 * Checks under Robolectric how GoogleAdmobManager's rewarded ads behave once Play.start() has run:
 * ready straight away, played slot after slot, and not replaced while a load is pending. All three
 * tests call start() first, read the ads shown so far through AdManagerTest.shown(), and read the
 * private static slot GRewardedAd1 through Robolectric's ReflectionHelpers.
 */
package org.cocos2dx.javascript.tools;

import static org.cocos2dx.javascript.Play.idle;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.tools.AdManagerTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdmobManagerTest {
    @Test
    public void rewardedAdsLoadAtStart() throws Exception {
        start();
        assertTrue(GoogleAdmobManager.checkIsReady());
    }

    @Test
    public void rewardedSlotsAreShownInOrder() throws Exception {
        start();
        GoogleAdmobManager.playRewardedVideoAd();
        GoogleAdmobManager.playRewardedVideoAd();
        // Two plays in a row are expected to show the first slot's unit and then the second's, in
        // call order.
        assertEquals(Arrays.asList("Google rewarded ad YOUR_ADMOB_REWARDED_AD_UNIT_ID_1",
                "Google rewarded ad YOUR_ADMOB_REWARDED_AD_UNIT_ID_2"), shown());
    }

    @Test
    public void slotLoadsOnceWhileItsLoadIsPending() throws Exception {
        start();
        GoogleAdmobManager.playRewardedVideoAd();
        GoogleAdmobManager.reloadRewardedVideoAd();
        // The object in GRewardedAd1 after the first reload is kept, so assertSame can show that
        // the second reload left it in place and the last assertion can show that this same object
        // ends up loaded.
        RewardedAd loading = ReflectionHelpers.getStaticField(GoogleAdmobManager.class, "GRewardedAd1");
        GoogleAdmobManager.reloadRewardedVideoAd();
        assertSame(loading, ReflectionHelpers.getStaticField(GoogleAdmobManager.class, "GRewardedAd1"));
        idle();
        assertTrue(loading.isLoaded());
    }
}
