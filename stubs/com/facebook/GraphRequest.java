// Stand-in for the Facebook SDK's Graph request on /me: it answers on the main looper, without a token with
// an error and no JSON, with one with a JSON object of the token's user id and each other requested field
// null (a field's modifiers, as in picture.width(120), are left out of its name).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final JSONObject graphObject;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, JSONObject graphObject, Callback callback) {
        this.accessToken = accessToken;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(accessToken, graphObject, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(execute()));
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        try {
            JSONObject json = new JSONObject().put("id", accessToken.getUserId());
            for (String field : graphObject.optString("fields").split(",")) {
                String name = field.split("\\.")[0];
                if (!json.has(name)) {
                    json.put(name, JSONObject.NULL);
                }
            }
            return new GraphResponse(json, null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }
}
