/*
 * Calls FBAdManager directly to check the order in which its rewarded placements are shown, the
 * reload after a show, and how a load error affects the pending-load flag. Private fields are read
 * through ReflectionHelpers by name, so the tests depend on those names.
 */
package org.cocos2dx.javascript.tools;

import static org.cocos2dx.javascript.Play.idle;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.tools.AdManagerTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FBAdManagerTest {
    /**
     * Reads the private rewardedVideoAd1 field.
     */
    private static RewardedVideoAd first() {
        return ReflectionHelpers.getStaticField(FBAdManager.class, "rewardedVideoAd1");
    }

    /**
     * Two plays with no idle between them show placement 1 and then placement 2.
     */
    @Test
    public void rewardedPlacementsAreShownInOrder() throws Exception {
        start();
        FBAdManager.playFBRewardAd();
        FBAdManager.playFBRewardAd();
        assertEquals(Arrays.asList("Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_1",
                "Audience Network rewarded video YOUR_FB_REWARDED_PLACEMENT_ID_2"), shown());
    }

    /**
     * After one play and an idle, placement 1 reports loaded again.
     */
    @Test
    public void placementLoadsAgainAfterItIsShown() throws Exception {
        start();
        FBAdManager.playFBRewardAd();
        idle();
        assertTrue(first().isAdLoaded());
    }

    /**
     * reloadAllAd after a play leaves FBAdLoading1 set; an error with code 1000 keeps it set,
     * while 1001 clears it.
     */
    @Test
    public void loadErrorClearsThePendingFlagUnlessItIsANetworkError() throws Exception {
        start();
        FBAdManager.playFBRewardAd();
        FBAdManager.reloadAllAd();
        RewardedVideoAdListener listener = ReflectionHelpers.getStaticField(FBAdManager.class, "adListener");
        listener.onError(first(), new AdError(1000, "Network Error"));
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(FBAdManager.class, "FBAdLoading1"));
        listener.onError(first(), new AdError(1001, "No Fill"));
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(FBAdManager.class, "FBAdLoading1"));
    }
}
