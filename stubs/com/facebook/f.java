// Stand-in for the Facebook SDK's callback manager under its short name: a CallbackManager.
package com.facebook;

import android.content.Intent;

public class f extends CallbackManager {
    public boolean a(int requestCode, int resultCode, Intent data) {
        return onActivityResult(requestCode, resultCode, data);
    }

    public static class a_2 {
        public static f a() {
            return new f();
        }
    }
}
