/* Stand-in for a sign-in service graph answer (not served by any registry here). */
package com.facebook;

import org.json.JSONObject;

/**
 * Has no getError, which the SDK's response offers for failed requests.
 */
public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return "{Response: " + object + "}";
    }
}
