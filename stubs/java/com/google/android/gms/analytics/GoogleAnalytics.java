/*
 * Stand-in for the web analytics service's client (not served by any registry here): its
 * trackers record nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Config ignored; new tracker each call.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
