/*
 * Passes the activity's lifecycle calls on to the tools' static managers through one lazily built
 * instance. init sets up the login manager and then AdManager. onActivityResult hands each result
 * to the login manager and then to the share callback manager if it exists. onDestroy tears down
 * the ads.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.cocos2dx.javascript.tools.AdManager;
import org.cocos2dx.javascript.tools.FBLoginManager;

/**
 * Joins tools/ to the activity: sign-in, sharing and the ad networks start here, and the activity's results
 * reach their callback managers. The other calls have nothing to forward.
 */
public class SDKWrapper {
    /**
     * Built by the first getInstance call and returned unchanged from then on.
     */
    private static SDKWrapper mInstance;

    /**
     * Creates the instance only when none exists yet, so every call after the first returns the
     * same object.
     */
    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * The login manager is set up before the ads, and both get the same activity.
     */
    public void init(Activity activity) {
        FBLoginManager.init(activity);
        AdManager.initAllAds(activity);
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
    }

    /**
     * The login manager always sees the result first; the share callback manager is skipped while
     * shareCallbackManager is still null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FBLoginManager.onActivityResult(requestCode, resultCode, data);
        if (FBLoginManager.shareCallbackManager != null) {
            FBLoginManager.shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the ad manager has teardown here; the login manager gets no destroy call.
     */
    public void onDestroy() {
        AdManager.onDestroy();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
