// Stand-in for Google Mobile Ads' ad request under its short name.
package com.google.android.gms.ads;

public class d_2 extends AdRequest {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
