/*
 * Lazily creates one Volley request queue for the whole process and hands that same queue to every
 * caller.
 */
package in.wellario.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, made on the application context.
 */
public class VolleyManager {
    private static VolleyManager sInstance;
    private final RequestQueue mRequestQueue;

    private VolleyManager(Context context) {
        // The application context stops the queue from holding onto whichever activity asked for
        // it first.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls build only one queue; any context passed after
     * the first call is ignored.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleyManager(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
