// Stand-in for the Facebook SDK's login under its short name: a view of LoginManager.
package com.facebook.login;

import android.app.Activity;

import com.facebook.f;
import com.facebook.h;

import java.util.Collection;

public class m {
    private static final m instance = new m();

    public static m a() {
        return instance;
    }

    public void a(f callbackManager, h<o> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, h.of(callback, result -> new o()));
    }

    public void a(Activity activity, Collection<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void b() {
        LoginManager.getInstance().logOut();
    }
}
