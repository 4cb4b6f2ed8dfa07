/*
 * Checks the screensaver: it shows a logo and the text stored in preferences, starts scrolling
 * that text when dreaming starts, and stops scheduling new passes when dreaming stops.
 */
package in.wellario.HuHuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * J15: the screensaver. Robolectric gives a DreamService no window, so the test hands it one and
 * adds it to the window manager, as the system does when it attaches a dream. In that window
 * Robolectric ends each animation at its first frame, so the scroll is checked where it starts
 * and where it stops, not along its way.
 */
@RunWith(RobolectricTestRunner.class)
public class DayDreamTest {

    /**
     * Order matters here: the window must exist and be stored in mWindow before its decor view is
     * added, and onAttachedToWindow runs last so the dream's view setup finds an attached window.
     */
    private static HuHubaDayDream attached() throws ClassNotFoundException {
        HuHubaDayDream dream = Robolectric.setupService(HuHubaDayDream.class);
        Window window = ReflectionHelpers.callConstructor(
                Class.forName("com.android.internal.policy.PhoneWindow").asSubclass(Window.class),
                ClassParameter.from(Context.class, dream));
        WindowManager windows = (WindowManager) dream.getSystemService(Context.WINDOW_SERVICE);
        // The token and name are null; the window only needs a window manager so its decor view
        // can be added.
        window.setWindowManager(windows, null, null);
        ReflectionHelpers.setField(dream, "mWindow", window);
        windows.addView(window.getDecorView(), window.getAttributes());
        dream.onAttachedToWindow();
        // Runs the work posted to the main looper during attachment, so the views are ready before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return dream;
    }

    @Test
    public void dreamShowsTheLogoAndScrollsThePreferenceTextUntilStopped() throws Exception {
        // Committed before the dream attaches, because the text is read from preferences when the
        // views are set up.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dream_text", "Read the Monsoon Kite").commit();
        HuHubaDayDream dream = attached();
        TextView text = (TextView) dream.findViewById(R.id.day_dream_text);
        assertEquals("Read the Monsoon Kite", text.getText().toString());
        assertNotNull(((ImageView) dream.findViewById(R.id.day_dream_image)).getDrawable());

        dream.onDreamingStarted();
        // A pass starts with the text one full width off the left edge, at a vertical offset that
        // is never negative.
        assertEquals(-text.getWidth(), text.getTranslationX(), 0f);
        assertTrue(text.getTranslationY() >= 0);
        assertNotNull(ReflectionHelpers.getField(text.animate(), "mListener"));
        dream.onDreamingStopped();
        // No new pass was started: nothing listens for the end of one any more.
        assertNull(ReflectionHelpers.getField(text.animate(), "mListener"));
    }
}
