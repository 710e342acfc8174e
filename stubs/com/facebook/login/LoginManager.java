// Stand-in for the Facebook SDK's login: it starts the outside login screen for a result with the asked
// permissions. Its answer, through the activity's onActivityResult to a callback manager, makes on RESULT_OK
// a current token with those permissions and the user id of the answer's extra "id".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 1001;
    private static final LoginManager instance = new LoginManager();

    private ArrayList<String> permissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("id"), permissions));
            return new LoginResult();
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
        Log.i("StandIn", "Facebook login screen asks for " + permissions);
        activity.startActivityForResult(new Intent("com.facebook.login").putStringArrayListExtra("permissions", this.permissions), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
