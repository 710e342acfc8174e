// Stand-in for Google Mobile Ads' setup under its short name: there is no ad server here, so the ads are
// ready at once.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public static void a(Context context, String applicationId) {
    }
}
