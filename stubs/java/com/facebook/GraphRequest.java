/*
 * Stand-in for the sign-in service's graph request (not served by any registry here): the "me"
 * request answers, on the main thread, the requested fields of the signed-in stand-in account, or,
 * once that account is signed out, an error with no object.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and posts an answer built from the local account, whereas the SDK's call
     * sends the request over the network and returns its async task.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    JSONObject account = LoginManager.getInstance().accountOf(accessToken);
                    String fields = parameters.getString("fields", "id,name");
                    for (String field : fields.split(",")) {
                        if (account.has(field)) {
                            me.put(field, account.get(field));
                        }
                    }
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
                me = me.has("id") ? me : null;
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
