/*
 * Stand-in for the sign-in service's SDK (not served by any registry here): it keeps the
 * application context that the rest of the stand-in uses.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize has run, whereas the SDK's method throws then.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
