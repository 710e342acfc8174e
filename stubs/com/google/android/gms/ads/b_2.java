// Stand-in for Google Mobile Ads' interstitial listener under its short name: a() loaded, a(code) failed to
// load, c() closed, d() left the app, e() clicked.
package com.google.android.gms.ads;

public abstract class b_2 extends AdListener {
    public abstract void a();

    public abstract void a(int errorCode);

    public abstract void c();

    public abstract void d();

    public abstract void e();

    @Override
    public void onAdLoaded() {
        a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    @Override
    public void onAdClosed() {
        c();
    }

    @Override
    public void onAdLeftApplication() {
        d();
    }

    @Override
    public void onAdClicked() {
        e();
    }
}
