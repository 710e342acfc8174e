// Stand-in for the Facebook SDK's setup: there is no Facebook server here, so the application id goes
// nowhere and the SDK is ready at once.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void setApplicationId(String applicationId) {
    }

    public static void sdkInitialize(Context context) {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        callback.onInitialized();
    }
}
