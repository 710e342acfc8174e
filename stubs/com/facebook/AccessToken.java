// Stand-in for the Facebook SDK's access token: the user id and permissions that a login granted, and the
// one current token, which a login sets and a logout clears; every tracker hears each change.
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    private static final long LIFETIME = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;

    private final String userId;
    private final Set<String> permissions;
    private final long expires = System.currentTimeMillis() + LIFETIME;

    public AccessToken(String userId, Collection<String> permissions) {
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        for (AccessTokenTracker tracker : new ArrayList<>(AccessTokenTracker.tracking)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + " permissions:" + permissions + "}";
    }
}
