/*
 * Stand-in for the sign-in service's login button (not served by any registry here): a click
 * signs the local stand-in account in, or out when it is signed in.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private Fragment fragment;
    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(59, 89, 152));
        setTextColor(Color.WHITE);
        updateText();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    // Logs out at once; the SDK's button asks to confirm first.
                    LoginManager.getInstance().logOut();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
                }
                // Text changes only here and at construction, not on outside token changes as in
                // the SDK.
                updateText();
            }
        });
    }

    private void updateText() {
        setText(AccessToken.getCurrentAccessToken() != null ? "Log out" : "Log in");
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(LoginManager.LOGIN_REQUEST_CODE,
                new CallbackManager.ResultHandler() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        // Any non-OK result counts as a cancel; onError is never called.
                        if (resultCode != Activity.RESULT_OK) {
                            callback.onCancel();
                        } else {
                            callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
                        }
                        return true;
                    }
                });
    }
}
