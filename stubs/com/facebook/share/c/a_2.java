// Stand-in for the Facebook SDK's game request dialog under its short name: it starts the outside request
// screen for a result. A success carries the answer's extra "request" as its id and its extra "to", split at
// commas, as its recipients.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.f;
import com.facebook.h;
import com.facebook.share.b.c;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class a_2 {
    private static final int REQUEST_CODE = 1003;

    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(f callbackManager, h<a_3> callback) {
        callbackManager.register(REQUEST_CODE, h.of(callback, result -> result),
                data -> new a_3(data.getStringExtra("request"), data.getStringExtra("to")));
    }

    public void a(c content) {
        Log.i("StandIn", "Facebook request screen for " + content);
        activity.startActivityForResult(new Intent("com.facebook.request").putExtra("message", content.toString()), REQUEST_CODE);
    }

    public static class a_3 {
        private final String requestId;
        private final List<String> recipients;

        a_3(String requestId, String to) {
            this.requestId = requestId;
            this.recipients = to == null ? Collections.emptyList() : Arrays.asList(to.split(","));
        }

        public String a() {
            return requestId;
        }

        public List<String> b() {
            return recipients;
        }
    }
}
