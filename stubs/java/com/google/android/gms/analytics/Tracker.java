/* Stand-in analytics tracker (not served by any registry here): records nothing. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Drops the hit; nothing is sent.
     */
    public void send(Map<String, String> hit) {
    }
}
