/*
 * Persists the app's user and reading state as key-value pairs in the default SharedPreferences
 * for the given Context. Each getter reads one key and falls back to a fixed default when that key
 * was never written, and each setter edits the key and writes it back, so values survive restarts
 * and are seen by any code reading the same file. Besides the fixed keys, reading position is
 * stored under keys built from a comic's SKU. Listeners can be registered to react when any value
 * in the file changes.
 */
package in.wellario.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import static in.wellario.util.LogUtils.makeLogTag;

//Defines application preferences that we persist in a SharedPreferences.

public class PrefUtils {

    private static final String TAG = makeLogTag("PrefUtils");

    //Saving first time use, default should be true
    public static final String PREF_FIRST_TIME = "pref_first_time_user";
    //Save email
    public static final String PREF_USER_EMAIL = "pref_user_email";
    //Save facebook id
    public static final String PREF_FB_ID = "pref_fb_id";
    //Save user name
    public static final String PREF_FB_USER_NAME = "pref_user_name";
    //Whether the user refused to sign in
    public static final String PREF_USER_REFUSED_SIGN_IN = "pref_user_refused_sign_in";
    /**
     * The key strings are what is actually stored on disk; changing one makes values saved under
     * the old string unreachable.
     */
    public static final String PREF_BLE_ENABLED = "pref_ble_enabled";
    // Saving current device id
    public static final String PREF_DEVICE_ID = "pref_device_id";
    public static final String PREF_LOCAL_TIMES = "pref_local_times";
    public static final String PREF_CONFERENCE_YEAR = "pref_conference_year";
    public static final String PREF_ATTENDEE_AT_VENUE = "pref_attendee_at_venue";
    public static final String PREF_WELCOME_DONE = "pref_welcome_done";
    public static final String PREF_DATA_BOOTSTRAP_DONE = "pref_data_bootstrap_done";
    public static final String PREF_LAST_SYNC_ATTEMPTED = "pref_last_sync_attempted";
    public static final String PREF_LAST_SYNC_SUCCEEDED = "pref_last_sync_succeeded";
    public static final String PREF_TOS_ACCEPTED = "pref_tos_accepted";
    public static final String PREF_ANALYTICS_ENABLED = "pref_analytics_enabled";
    public static final String PREF_SHOW_SESSION_REMINDERS = "pref_show_session_reminders";
    public static final String PREF_SHOW_SESSION_FEEDBACK_REMINDERS = "pref_show_session_feedback_reminders";
    public static final String PREF_SYNC_CALENDAR = "pref_sync_calendar";
    public static final String PREF_DECLINED_WIFI_SETUP = "pref_declined_wifi_setup";
    public static final String PREF_ANSWERED_LOCAL_OR_REMOTE = "pref_answered_local_or_remote";
    public static final String PREF_DISMISSED_IO_EXTENDED_CARD = "pref_dismissed_io_extended_card";
    public static final String PREF_DEBUG_BUILD_WARNING_SHOWN = "pref_debug_build_warning_shown";
    public static final String PREF_CUR_SYNC_INTERVAL = "pref_cur_sync_interval";

    //Save current device id
    public static void setDeviceId(Context context, String deviceId) {
        // getDefaultSharedPreferences is called on every access, so this class holds no cached
        // state of its own between calls.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk in the background and returns at once, whereas the other setters
        // use commit, which blocks until the write finishes.
        sp.edit().putString(PREF_DEVICE_ID, deviceId).apply();
    }

    //Returns device id of this installation
    public static String getDeviceId(Context context) {
        // Returns the empty string, not null, when no id has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_DEVICE_ID, "");
    }

    //Returns if this is first time user opening the app or not.
    public static Boolean isFirstTimeUser(Context context) {
        // Defaults to true, so a fresh install counts as first-time until markFirstTimeUser writes
        // false; the result is boxed as Boolean.
        return (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIRST_TIME, true));
    }

    //Mark this is not first time user
    public static void markFirstTimeUser(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit puts the flag on disk before the call returns.
        sp.edit().putBoolean(PREF_FIRST_TIME, false).commit();
    }


    //Get user's facebook id
    public static String getUserFbId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_FB_ID, "");
    }

    //Set fb id for this user
    public static void setUserFbId(Context context, String fbId) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_FB_ID, fbId).commit();
    }

    //Get user's name
    public static String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_FB_USER_NAME, "");
    }

    //Set name for this user
    public static void setUserName(Context context, String userName) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_FB_USER_NAME, userName).commit();
    }

    //Get user's mail
    public static String getUserEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_USER_EMAIL, "");
    }

    //Set email for this user
    public static void setUserEmail(Context context, String userMail) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_USER_EMAIL, userMail).commit();
    }

    public static void setPageNumber(Context context, String sku, int pageNumber) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is the SKU plus a suffix, so SKU "abc" is stored as "abc_page_num"; each comic
        // keeps its own page in the same file as the fixed keys.
        sp.edit().putInt(sku + "_page_num", pageNumber).commit();
    }

    public static int getPageNumber(Context context, String sku) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 for a comic that has no saved page.
        return sp.getInt(sku + "_page_num", 0);
    }

    public static void setPanelNumber(Context context, String sku, int panelNumber) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Kept under "SKU_panel_num", separate from the page key, so page and panel are saved and
        // read independently.
        sp.edit().putInt(sku + "_panel_num", panelNumber).commit();
    }

    public static int getPanelNumber(Context context, String sku) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(sku + "_panel_num", 0);
    }

    //Clear user's saved name
    public static void clearUserName(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // remove deletes the key, so getUserName then falls back to its default of the empty
        // string.
        sp.edit().remove(PREF_FB_USER_NAME).commit();
    }

    //Clear user's saved email
    public static void clearEmail(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(PREF_USER_EMAIL).commit();
    }

    //Clear user's saved facebook id
    public static void clearFbId(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(PREF_FB_ID).commit();
    }

    //Mark whether the user refused to sign in
    public static void markUserRefusedSignIn(Context context, boolean refused) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores the given value, so passing false clears an earlier refusal.
        sp.edit().putBoolean(PREF_USER_REFUSED_SIGN_IN, refused).commit();
    }

    public static boolean isTosAccepted(Context ctx) {
        // Defaults to false, so terms count as not accepted on a fresh install.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_TOS_ACCEPTED, false);
    }

    public static void markTosAccepted(Context ctx) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Writes only true; paired with the false default of isTosAccepted, the flag acts one way,
        // flipping once this has been called.
        sp.edit().putBoolean(PREF_TOS_ACCEPTED, true).commit();
    }

    public static boolean hasDeclinedWifiSetup(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_DECLINED_WIFI_SETUP, false);
    }

    public static void markDeclinedWifiSetup(Context ctx) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Like the other mark methods here, writes only true, and its has-method defaults to
        // false, so the flag reads false until this is called.
        sp.edit().putBoolean(PREF_DECLINED_WIFI_SETUP, true).commit();
    }

    public static boolean hasAnsweredLocalOrRemote(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_ANSWERED_LOCAL_OR_REMOTE, false);
    }

    public static void markAnsweredLocalOrRemote(Context ctx) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(PREF_ANSWERED_LOCAL_OR_REMOTE, true).commit();
    }

    public static boolean hasDismissedIOExtendedCard(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_DISMISSED_IO_EXTENDED_CARD, false);
    }

    public static void markDismissedIOExtendedCard(Context ctx) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(PREF_DISMISSED_IO_EXTENDED_CARD, true).commit();
    }

    //To keep ble enabled or not
    public static boolean hasEnabledBle(Context context) {
        // Defaults to false until setBleStatus stores a value.
        return (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_BLE_ENABLED, false));
    }

    //Set ble status
    public static void setBleStatus(Context context, boolean bleStatus) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(PREF_BLE_ENABLED, bleStatus).commit();
    }

    public static boolean isWelcomeDone(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_WELCOME_DONE, false);
    }

    public static void markWelcomeDone(Context ctx) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(PREF_WELCOME_DONE, true).commit();
    }

    public static long getLastSyncAttemptedTime(Context ctx) {
        // Both sync timestamps are read as longs, and 0 is returned when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(
                PREF_LAST_SYNC_ATTEMPTED, 0);
    }

    public static long getLastSyncSucceededTime(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(
                PREF_LAST_SYNC_SUCCEEDED, 0);
    }

    public static boolean isAnalyticsEnabled(Context ctx) {
        // Unlike most flags here, defaults to true, so analytics count as enabled until false is
        // stored under this key.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_ANALYTICS_ENABLED, true);
    }

    public static boolean shouldShowSessionReminders(Context ctx) {
        // Both reminder flags default to true, so reminders are on unless false has been stored.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_SHOW_SESSION_REMINDERS, true);
    }

    public static boolean shouldShowSessionFeedbackReminders(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                PREF_SHOW_SESSION_FEEDBACK_REMINDERS, true);
    }

    public static long getCurSyncInterval(Context ctx) {
        // Returns 0 when setCurSyncInterval has never stored an interval.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(
                PREF_CUR_SYNC_INTERVAL, 0L);
    }

    public static void setCurSyncInterval(Context ctx, long interval) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putLong(PREF_CUR_SYNC_INTERVAL, interval).commit();
    }

    public static boolean shouldSyncCalendar(Context ctx) {
        // Defaults to false, so calendar sync is off unless true has been stored.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                PREF_SYNC_CALENDAR, false);
    }

    public static void registerOnSharedPreferenceChangeListener(Context context,
                                                                SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences keeps only a weak reference to registered listeners, so the caller
        // must hold its own reference or the listener may stop being called.
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context,
                                                                  SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Pass the same listener instance that was registered, since removal matches that
        // instance.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
