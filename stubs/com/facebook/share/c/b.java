// Stand-in for the Facebook SDK's share dialog under its short name: a ShareDialog.
package com.facebook.share.c;

import android.app.Activity;

import com.facebook.f;
import com.facebook.h;
import com.facebook.share.b.g;
import com.facebook.share.widget.ShareDialog;

public class b extends ShareDialog {
    public b(Activity activity) {
        super(activity);
    }

    public static boolean a(Class<?> contentType) {
        return canShow(contentType);
    }

    public void a(f callbackManager, h<com.facebook.share.a_2.a_3> callback) {
        registerCallback(callbackManager, h.of(callback, result -> new com.facebook.share.a_2.a_3()));
    }

    public void a(g content) {
        show(content);
    }
}
