// Stand-in for the Facebook SDK's share dialog: it starts the outside share screen for a result with the
// content in the extra "content"; the answer comes back through a callback manager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {
    private static final int REQUEST_CODE = 1002;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public void show(Object content) {
        Log.i("StandIn", "Facebook share screen for " + content);
        activity.startActivityForResult(new Intent("com.facebook.share").putExtra("content", content.toString()), REQUEST_CODE);
    }
}
