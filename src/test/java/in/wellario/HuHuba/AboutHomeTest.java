/*
 * Robolectric tests that build the about and home activities against the test backend and check
 * the texts and toolbar they show.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.texts;
import static in.wellario.HuHuba.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** J13 the about page and J14 the marketplace home screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutHomeTest {

    /**
     * Runs before each test, so every activity below is built while the backend is running.
     */
    @Before
    public void backend() {
        Screens.startBackend();
    }

    @Test
    public void aboutShowsVersionLinksAndCopyright() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<String> shown = texts(about.findViewById(R.id.about_info));
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.about_us)));
        assertTrue(shown.toString(), shown.contains("Version 2.6"));
        assertTrue(shown.toString(), shown.contains("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " HuHuba"));
        // Besides the three lines checked above, the about block must hold at least eight texts in
        // all.
        assertTrue(shown.toString(), shown.size() >= 8);
        Toolbar toolbar = about.findViewById(R.id.toolbar_actionbar);
        // The login item appears only after setup returns, so the test waits for it before reading
        // its title.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_login) != null);
        assertEquals("Login", toolbar.getMenu().findItem(R.id.action_login).getTitle().toString());
        assertEquals(about.getString(R.string.navdrawer_item_about_us), toolbar.getTitle().toString());
    }

    @Test
    public void homeOpensUnderTheAppsNameWithTheLoginMenu() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar_actionbar);
        // Home also sets its title and menu after setup, so both are awaited together.
        waitFor(() -> "HuHuba".contentEquals(toolbar.getTitle()) && toolbar.getMenu().findItem(R.id.action_login) != null);
        assertEquals("Login", toolbar.getMenu().findItem(R.id.action_login).getTitle().toString());
    }
}
