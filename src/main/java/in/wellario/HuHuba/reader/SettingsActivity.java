/*
 * Builds the reader's four check-box settings in code and shows them. Each box stores its boolean
 * under its key in the default shared preferences.
 */
package in.wellario.HuHuba.reader;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * The reader's settings, kept in the default preferences: mask outside the panel, no animation,
 * slow animation, and white instead of black around the panel.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.addPreference(checkBox("pref_unt_panel", "Show only the panel", true));
        screen.addPreference(checkBox("pref_unt_panel_anim", "No animation", false));
        screen.addPreference(checkBox("pref_unt_panel_anim_slow", "Slow animation", false));
        screen.addPreference(checkBox("pref_unt_panel_color", "White around the panel", false));
        setPreferenceScreen(screen);
        // The result is set before the user changes anything, so the caller gets RESULT_OK however
        // the screen is left, including by back.
        setResult(Activity.RESULT_OK);
    }

    private CheckBoxPreference checkBox(String key, String title, boolean defaultValue) {
        CheckBoxPreference preference = new CheckBoxPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        // Used only while no value is stored for the key; a saved choice wins over it.
        preference.setDefaultValue(defaultValue);
        return preference;
    }
}
