// Stand-in for the Facebook SDK's Graph request under its short name: a view of GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class q {
    public interface b {
        void a(t response);
    }

    private final GraphRequest request;

    private q(GraphRequest request) {
        this.request = request;
    }

    public static q a(a_2 accessToken, String graphPath, JSONObject graphObject, b callback) {
        return new q(GraphRequest.newPostRequest(accessToken == null ? null : accessToken.token, graphPath, graphObject,
                response -> callback.a(new t(response))));
    }

    public void j() {
        request.executeAsync();
    }
}
