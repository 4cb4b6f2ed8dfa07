/*
 * Stand-in for the sign-in service's login manager (not served by any registry here). There is no
 * sign-in service to ask: logging in signs one local stand-in account in at once, with a new
 * token, and hands the result back through the fragment's onActivityResult, as the service's own
 * login screen would; logging out ends that session. The account is id 100001, "Stand-in Reader",
 * reader@comics.example, unless the system properties standin.account.id, .name and .email say
 * otherwise.
 */
package com.facebook.login;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's call only starts its login screen and returns before any result. This one returns
     * only after every token tracker has run and the fragment has handled the result, with
     * permissions granted exactly as asked.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), account("id", "100001"), permissions,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(token.getUserId(), account("name", "Stand-in Reader")));
        fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
    }

    private static String account(String field, String standIn) {
        return System.getProperty("standin.account." + field, standIn);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * The signed-in account behind a current token; an empty object for any other token.
     */
    public JSONObject accountOf(AccessToken token) throws JSONException {
        JSONObject account = new JSONObject();
        if (token != null && token == AccessToken.getCurrentAccessToken()) {
            account.put("id", token.getUserId()).put("name", account("name", "Stand-in Reader"))
                    .put("email", account("email", "reader@comics.example"));
        }
        return account;
    }
}
