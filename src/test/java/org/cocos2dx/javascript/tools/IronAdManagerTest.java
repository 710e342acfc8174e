/*
 * Checks under Robolectric that IronAdManager's failure paths reach the game script: each test
 * calls Play.start() first and expects window() to hold exactly one "window.onFiled();" line.
 */
package org.cocos2dx.javascript.tools;

import static org.cocos2dx.javascript.Play.call;
import static org.cocos2dx.javascript.Play.idle;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.Play.window;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IronAdManagerTest {
    @Test
    public void closingTheOfferwallFails() throws Exception {
        start();
        // The user id is set through AdManager before the offerwall is initialised and shown.
        call("tools.AdManager", "setUserId", "u1");
        call("tools.IronAdManager", "initOfferwall");
        call("tools.IronAdManager", "showOfferwall");
        assertEquals(Collections.singletonList("window.onFiled();"), window());
    }

    @Test
    public void rewardedVideoFailsAtOnceBeforeInit() throws Exception {
        start();
        // This test calls playAds() with no initOfferwall or other IronAdManager setup, and checks
        // only after idle().
        IronAdManager.playAds();
        idle();
        assertEquals(Collections.singletonList("window.onFiled();"), window());
    }
}
