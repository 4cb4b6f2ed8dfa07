/*
 * Builds prefixed, length-limited log tags and passes debug and error messages straight to
 * android.util.Log with no filtering of its own.
 */
package in.wellario.util;

import android.util.Log;

/**
 * Log tags and logging helpers shared by the app.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "huhuba_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Tags are cut to the 23 characters that Android allows.
     */
    public static String makeLogTag(String str) {
        // The seven-character prefix leaves 16 characters for the name, so "DetailsActivityHelper"
        // gives 28 characters and is cut to "huhuba_DetailsActivityH".
        String tag = LOG_PREFIX + str;
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    /**
     * Uses the simple name, so classes with the same name in different packages get the same tag.
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGD(final String tag, String message, Throwable cause) {
        Log.d(tag, message, cause);
    }

    public static void LOGE(final String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
