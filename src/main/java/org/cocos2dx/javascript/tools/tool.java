/*
 * Writes debug and error messages to the Android log only when AdManager.isTest is set, and drops
 * them otherwise.
 */
package org.cocos2dx.javascript.tools;

import android.util.Log;

public class tool {
    public static void Log(String title, String message) {
        if (AdManager.isTest) {
            Log.d(title, message);
        }
    }

    public static void LogE(String title, String message) {
        if (AdManager.isTest) {
            Log.e(title, message);
        }
    }
}
