// Stand-in for the cocos2d-x script engine's bridge: it logs each expression that Java gives the game
// script under the tag TAG, where the start and the tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
