/*
 * Thin static front for analytics: each method passes its arguments on to the matching
 * AnalyticsManager call, except trackVolleyError, which first turns a Volley error into a short
 * type name and reports it as an event labelled with the request URL.
 */
package in.wellario.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import in.wellario.structs.ComicInfoObj;
import in.wellario.structs.ComicTransactionObj;

public class Track {

    public static void trackException(Exception exp) {
        AnalyticsManager.sendException(exp);
    }

    public static void trackScreen(String screenName) {
        AnalyticsManager.sendScreenView(screenName);
    }

    public static void trackEvent(String category, String action, String label) {
        AnalyticsManager.sendEvent(category, action, label);
    }

    public static void trackVolleyError(VolleyError e, String url) {
        String errorType;
        // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested before
        // the NetworkError branch or it would be reported under that name.
        if (e instanceof TimeoutError || e instanceof NoConnectionError) {
            errorType = "TimeoutOrNoConnection";
        } else if (e instanceof AuthFailureError) {
            errorType = "AuthFailureError";
        } else if (e instanceof ServerError) {
            errorType = "ServerError";
        } else if (e instanceof NetworkError) {
            errorType = "NetworkError";
        } else if (e instanceof ParseError) {
            errorType = "ParseError";
        } else {
            // Any other VolleyError subclass, or a plain VolleyError, falls into this catch-all
            // name.
            errorType = "VolleySecretError";
        }
        trackEvent("VOLLEY_ERROR", errorType, url);
    }

    public static void trackTransaction(ComicTransactionObj transactionObj) {
        AnalyticsManager.trackTransaction(transactionObj);
    }

    public static void trackSocialInteraction(String socialNetwork, String socialAction) {
        AnalyticsManager.trackSocialInteraction(socialNetwork, socialAction);
    }

    public static void trackProductView(ComicInfoObj productObj, String screen) {
        AnalyticsManager.trackProductView(productObj, screen);
    }

}
