// Stand-in for the Facebook SDK's Graph response: a JSON object or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + (jsonObject != null ? jsonObject : "error: " + error) + "}";
    }
}
