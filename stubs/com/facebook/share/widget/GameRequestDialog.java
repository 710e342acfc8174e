// Stand-in for the Facebook SDK's game request dialog: it starts the outside request screen for a result.
// A success carries the answer's extra "request" as its id and its extra "to", split at commas, as its
// recipients.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameRequestDialog {
    private static final int REQUEST_CODE = 1003;

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback,
                data -> new Result(data.getStringExtra("request"), data.getStringExtra("to")));
    }

    public void show(GameRequestContent content) {
        Log.i("StandIn", "Facebook request screen for " + content);
        activity.startActivityForResult(new Intent("com.facebook.request").putExtra("message", content.toString()), REQUEST_CODE);
    }

    public static class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, String to) {
            this.requestId = requestId;
            this.recipients = to == null ? Collections.emptyList() : Arrays.asList(to.split(","));
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
