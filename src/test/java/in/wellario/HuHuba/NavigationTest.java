/*
 * Checks the navigation drawer from a fresh main screen. For each item, the test opens the drawer
 * and clicks the item's label, and the click must start the expected activity with the expected
 * URL extra. That activity, built from the started intent, must then show the item's label as its
 * toolbar title. Every check builds a new MainActivity, so one item's result never depends on the
 * screen another item left behind.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.openDrawer;
import static in.wellario.HuHuba.Screens.waitFor;
import static in.wellario.HuHuba.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each drawer item opens its screen, which comes up under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Clicks the item in the drawer of a newly built MainActivity and checks the target class and
     * URL extra of the intent it starts; a null url means the intent carries no URL extra. The
     * started screen is built from that very intent, and its toolbar title is polled with waitFor
     * until it equals title or ten seconds pass.
     */
    private static void opens(String item, Class<? extends Activity> screen, String url, String title) {
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(openDrawer(free), item).performClick();
        Intent intent = nextStarted(free);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> title.contentEquals(((Toolbar) opened.findViewById(R.id.toolbar_actionbar)).getTitle()));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // Featured and New arrivals both reopen MainActivity and differ only in the URL extra they
        // pass.
        opens("Featured", MainActivity.class, "https://api.comics.example/feature", "Featured");
        opens("New arrivals", MainActivity.class, "https://api.comics.example/newcms2", "New arrivals");
        opens("Browse", CategoryActivity.class, null, "Browse");
        opens("On device", OnDeviceGridActivity.class, null, "On device");
        opens("Purchased comics", MyComicsActivity.class, null, "Purchased comics");
        opens("About us", AboutUsActivity.class, null, "About us");
    }
}
