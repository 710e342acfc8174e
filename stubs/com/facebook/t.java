// Stand-in for the Facebook SDK's Graph response under its short name: a view of GraphResponse.
package com.facebook;

import org.json.JSONObject;

public class t {
    private final GraphResponse response;

    t(GraphResponse response) {
        this.response = response;
    }

    public JSONObject b() {
        return response.getJSONObject();
    }
}
