/*
 * Sends the install-referrer broadcast through Play.referrer. A URL-encoded referrer with
 * utm_source, utm_content and utm_campaign gets its utm_content logged and read back as the bind
 * code after a restart. Leaving out any one of the three writes neither.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Play.call;
import static org.cocos2dx.javascript.Play.referrer;
import static org.cocos2dx.javascript.Play.restart;
import static org.cocos2dx.javascript.Play.start;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignTrackingReceiverTest {
    /**
     * %3D and %26 stand for = and &; ABC123 becomes visible to getBindCode only after restart.
     */
    @Test
    public void referrerCodeIsLoggedAndReadByTheNextStart() throws Exception {
        start();
        referrer("utm_source%3Dfb%26utm_content%3DABC123%26utm_campaign%3Dinvite");
        assertEquals("添加bindCode:ABC123", call("AppActivity", "getLog"));
        restart();
        assertEquals("ABC123", call("AppActivity", "getBindCode", ""));
    }

    /**
     * Each referrer lacks exactly one of source, content or campaign.
     */
    @Test
    public void referrerWithoutEitherMarkerWritesNothing() throws Exception {
        start();
        referrer("utm_source%3Dfb%26utm_campaign%3Dinvite");
        referrer("utm_content%3DABC123%26utm_campaign%3Dinvite");
        referrer("utm_source%3Dfb%26utm_content%3DABC123");
        assertEquals("没有日志", call("AppActivity", "getLog"));
        restart();
        assertEquals("", call("AppActivity", "getBindCode", ""));
    }
}
