// Stand-in for the Facebook SDK's game request under its short name: the message that it sends.
package com.facebook.share.b;

public class c {
    private final String message;

    private c(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    public static class b {
        private String message;

        public b a(String message) {
            this.message = message;
            return this;
        }

        public c a() {
            return new c(message);
        }
    }
}
