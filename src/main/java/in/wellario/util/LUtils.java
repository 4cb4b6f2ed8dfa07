/*
 * Wraps one activity so its window's status bar can be coloured, and does nothing on versions
 * before Lollipop.
 */
package in.wellario.util;

import android.app.Activity;
import android.os.Build;

/**
 * Helpers for platform features that only newer Android versions have.
 */
public class LUtils {
    private final Activity mActivity;

    private LUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new wrapper on every call and caches nothing, so each wrapper holds only the
     * activity passed in.
     */
    public static LUtils getInstance(Activity activity) {
        return new LUtils(activity);
    }

    /**
     * Colours the status bar on Lollipop and later; older versions keep theirs.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(color);
        }
    }
}
