/*
 * Stand-in for the sign-in service's token tracker (not served by any registry here): told of
 * every change of the current token while it tracks.
 */
package com.facebook;

public abstract class AccessTokenTracker {

    /**
     * Registers without checking that the SDK was initialized, which the SDK's tracker requires.
     */
    public AccessTokenTracker() {
        AccessToken.TRACKERS.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        AccessToken.TRACKERS.remove(this);
    }
}
