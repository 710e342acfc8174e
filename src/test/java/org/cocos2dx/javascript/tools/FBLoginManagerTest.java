/*
 * Calls FBLoginManager directly and through Play.call, answers its login, share and invite screens
 * with Play.answer, and checks what reaches the script. Login state, user info, permissions and
 * friends follow the token left by a successful login answer. Shares report success, cancel or
 * error according to the answer given.
 */
package org.cocos2dx.javascript.tools;

import static org.cocos2dx.javascript.Play.answer;
import static org.cocos2dx.javascript.Play.call;
import static org.cocos2dx.javascript.Play.idle;
import static org.cocos2dx.javascript.Play.start;
import static org.cocos2dx.javascript.Play.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FBLoginManagerTest {
    /**
     * Login is called directly, so the looper is idled only inside answer.
     */
    private static AppActivity login() throws Exception {
        AppActivity activity = start();
        FBLoginManager.Login(activity);
        answer(activity, Activity.RESULT_OK, "id=5");
        return activity;
    }

    /**
     * Peeks without taking the screen, so a later answer can still consume it.
     */
    private static String screen(Activity activity) {
        return shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("content");
    }

    /**
     * A login answer with id 5 turns isLogin to "1" and sends getUserInfo with that id and a null
     * name and picture.
     */
    @Test
    public void loginAnswerLogsInAndBringsTheUserInfo() throws Exception {
        login();
        assertEquals("1", call("tools.FBLoginManager", "isLogin"));
        assertTrue(window().contains("window.getUserInfo({\"id\":\"5\",\"name\":null,\"picture\":null})"));
    }

    /**
     * Both a cancelled answer and an OK answer carrying an error extra end in loginError and leave
     * isLogin at "0", even after an earlier successful login.
     */
    @Test
    public void cancelledOrFailedLoginIsALoginError() throws Exception {
        AppActivity activity = login();
        int before = window().size();
        FBLoginManager.Login(activity);
        answer(activity, Activity.RESULT_CANCELED);
        FBLoginManager.Login(activity);
        answer(activity, Activity.RESULT_OK, "error=denied");
        assertEquals(Arrays.asList("window.loginError();", "window.loginError();"), window().subList(before, window().size()));
        assertEquals("0", call("tools.FBLoginManager", "isLogin"));
    }

    /**
     * Called here directly, getUserInfo sends nothing after logout, where AppActivity's version
     * sends null.
     */
    @Test
    public void userInfoAfterLogoutAnswersNothing() throws Exception {
        login();
        int before = window().size();
        call("tools.FBLoginManager", "Logout");
        assertEquals("0", call("tools.FBLoginManager", "isLogin"));
        call("tools.FBLoginManager", "getUserInfo");
        assertEquals(before, window().size());
    }

    /**
     * Play.call makes the private method accessible, so no reflection is needed here.
     */
    @Test
    public void getPermissionsAsksOnlyForWhatTheTokenLacks() throws Exception {
        start();
        assertEquals(Collections.singleton("public_profile"), call("tools.FBLoginManager", "getPermissions"));
        login();
        assertEquals(Collections.emptySet(), call("tools.FBLoginManager", "getPermissions"));
    }

    /**
     * idle shows that nothing reaches the script until the login screen is answered.
     */
    @Test
    public void friendsWithoutALoginComeAfterTheLogin() throws Exception {
        AppActivity activity = start();
        FBLoginManager.getUserFriends(activity);
        idle();
        assertTrue(window().isEmpty());
        assertEquals("com.facebook.login", shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        answer(activity, Activity.RESULT_OK, "id=5");
        assertTrue(window().contains("window.getFriends({\"id\":\"5\",\"friends\":null})"));
    }

    @Test
    public void shareLinkAnswersSuccessCancelAndError() throws Exception {
        AppActivity activity = start();
        FBLoginManager.shareLink(activity, "abc");
        assertTrue(screen(activity).startsWith("http:// /abc with image android.resource://"));
        answer(activity, Activity.RESULT_OK);
        FBLoginManager.shareLink(activity, "abc");
        answer(activity, Activity.RESULT_CANCELED);
        FBLoginManager.shareLink(activity, "abc");
        answer(activity, Activity.RESULT_OK, "error=no network");
        List<String> window = window();
        assertEquals(Arrays.asList("window.onFBShareSuccess()", "window.onFBShareCancel()", "window.onFBShareError(\"no network\")"), window);
    }

    /**
     * A path to a missing file opens no share screen; the real 4x3 PNG opens one whose content
     * gives the photo size.
     */
    @Test
    public void shareImgSharesTheImageFileOnly() throws Exception {
        AppActivity activity = start();
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        call("tools.FBLoginManager", "shareIMG", new File(activity.getFilesDir(), "none.png").getPath(), "4", "3");
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        call("tools.FBLoginManager", "shareIMG", image.getPath(), "4", "3");
        assertEquals("[photo 4x3]", screen(activity));
        answer(activity, Activity.RESULT_OK);
        assertEquals(Collections.singletonList("window.onFBShareSuccess()"), window());
    }

    /**
     * The to extra becomes the quoted argument of inviteCallback, followed by updateInvite.
     */
    @Test
    public void inviteFriendsAnswersTheRecipients() throws Exception {
        AppActivity activity = login();
        call("tools.FBLoginManager", "inviteFriends");
        answer(activity, Activity.RESULT_OK, "request=42", "to=11,12");
        List<String> window = window();
        assertEquals(Arrays.asList("window.inviteCallback(\"11,12\")", "window.updateInvite()"), window.subList(window.size() - 2, window.size()));
    }
}
