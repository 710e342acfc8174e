// Stand-in for the Facebook SDK's access token under its short name: a view of AccessToken.
package com.facebook;

import java.util.Set;

public class a_2 {
    final AccessToken token;

    private a_2(AccessToken token) {
        this.token = token;
    }

    static a_2 of(AccessToken token) {
        return token == null ? null : new a_2(token);
    }

    public static a_2 a() {
        return of(AccessToken.getCurrentAccessToken());
    }

    public boolean n() {
        return token.isExpired();
    }

    public Set<String> g() {
        return token.getPermissions();
    }

    @Override
    public String toString() {
        return token.toString();
    }
}
