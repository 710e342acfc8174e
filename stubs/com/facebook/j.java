// Stand-in for the Facebook SDK's error under its short name.
package com.facebook;

public class j extends FacebookException {
    public j(String message) {
        super(message);
    }
}
