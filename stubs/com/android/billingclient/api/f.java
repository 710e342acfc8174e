// Stand-in for Google Play Billing's result: a() the response code (0 OK, 1 USER_CANCELED), b() the message.
package com.android.billingclient.api;

public class f {
    private final int responseCode;
    private final String debugMessage;

    f(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int a() {
        return responseCode;
    }

    public String b() {
        return debugMessage;
    }
}
