// Stand-in for the Facebook SDK's setup under its short name: a view of FacebookSdk.
package com.facebook;

import android.content.Context;

public class n {
    public static void a(String applicationId) {
        FacebookSdk.setApplicationId(applicationId);
    }

    public static void a(Context context) {
        FacebookSdk.sdkInitialize(context, () -> { });
    }
}
