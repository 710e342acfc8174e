// Stand-in for the Facebook SDK's token tracker under its short name: a view of AccessTokenTracker.
package com.facebook;

public abstract class e {
    private final AccessTokenTracker tracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            a(a_2.of(oldAccessToken), a_2.of(currentAccessToken));
        }
    };

    protected abstract void a(a_2 oldAccessToken, a_2 currentAccessToken);

    public void b() {
        tracker.stopTracking();
    }
}
