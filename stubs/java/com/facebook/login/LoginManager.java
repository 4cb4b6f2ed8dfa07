/*
 * Stand-in for the sign-in service's login manager (not served by any registry here). There is no
 * sign-in service to ask: logging in signs one local stand-in account in at once, with a new
 * token, and hands the result back through the fragment's onActivityResult, as the service's own
 * login screen would; logging out ends that session.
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
    static final String ACCOUNT_ID = "100001";
    static final String ACCOUNT_NAME = "Stand-in Reader";
    static final String ACCOUNT_EMAIL = "reader@comics.example";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), ACCOUNT_ID, permissions,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(ACCOUNT_ID, ACCOUNT_NAME));
        fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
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
            account.put("id", ACCOUNT_ID).put("name", ACCOUNT_NAME).put("email", ACCOUNT_EMAIL);
        }
        return account;
    }
}
