/*
 * Builds MainActivity without extras as the launcher and checks three things: the free list, a
 * jump from the drawer to the featured list, and the error snackbar with retry when the list URL
 * fails.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.layout;
import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.openDrawer;
import static in.wellario.HuHuba.Screens.texts;
import static in.wellario.HuHuba.Screens.waitFor;
import static in.wellario.HuHuba.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.nispok.snackbar.Snackbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the comic lists of the launcher and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Same wait as the other grid tests: the count must match exactly, and the grid must be laid
     * out before its child views can be read.
     */
    private static GridView loadedGrid(MainActivity activity, int count) {
        final GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        layout(grid);
        return grid;
    }

    @Test
    public void launcherShowsTheFreeListAndATapOpensDetails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = loadedGrid(activity, 3);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // With no extras the launcher lists free comics under the title Free, which is already set
        // once the grid has loaded.
        assertEquals("Free", toolbar.getTitle().toString());
        assertEquals("[The Monsoon Kite, FREE]", texts(grid.getChildAt(0)).toString());

        // Position 1 is the second comic, HB201, and its SKU is passed to the details screen as
        // COMIC_SKU.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent details = nextStarted(activity);
        assertEquals(ComicDescActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("HB201", details.getStringExtra("COMIC_SKU"));
    }

    @Test
    public void drawerOpensTheFeaturedList() {
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(openDrawer(free), "Featured").performClick();
        // The drawer item does not swap lists in place; it starts a new MainActivity, which is
        // built here from the captured intent.
        MainActivity featured = Robolectric.buildActivity(MainActivity.class, nextStarted(free)).setup().get();
        GridView grid = loadedGrid(featured, 3);
        waitFor(() -> "Featured".contentEquals(((Toolbar) featured.findViewById(R.id.toolbar_actionbar)).getTitle()));
        assertEquals("[Moonlight Detectives, ₹ 49]", texts(grid.getChildAt(1)).toString());
    }

    @Test
    public void serverErrorShowsConnectionErrorAndRetryFetchesAgain() {
        // CONT together with CONT_URL and CONT_TITLE makes the list load from the given URL, and
        // the backend fails this one.
        Intent intent = new Intent().putExtra("CONT", true)
                .putExtra("CONT_URL", "https://api.comics.example/label/none").putExtra("CONT_TITLE", "None");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> Screens.snackbarOn(activity) != null);
        Snackbar first = Screens.snackbarOn(activity);
        assertEquals("Connection Error", first.getText().toString());
        withText(first, "RETRY").performClick();
        // Waiting for a different snackbar instance shows that RETRY fetched again and failed
        // again, rather than the first error still being on screen.
        waitFor(() -> Screens.snackbarOn(activity) != null && Screens.snackbarOn(activity) != first);
        assertEquals("Connection Error", Screens.snackbarOn(activity).getText().toString());
    }
}
