/*
 * Walks the browse flow one screen at a time. The intent started by each click is captured and
 * used to build the next activity, going from the free list's drawer through the label grids to a
 * leaf's list of comics.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.layout;
import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.openDrawer;
import static in.wellario.HuHuba.Screens.texts;
import static in.wellario.HuHuba.Screens.waitFor;
import static in.wellario.HuHuba.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2: Browse, from the drawer through a label with sub-labels to a leaf's comics. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Waits until the adapter holds exactly count items, then lays out the grid, because
     * getChildAt has no children to return until the grid has been laid out.
     */
    private static GridView loadedGrid(Activity activity, int count) {
        final GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        layout(grid);
        return grid;
    }

    @Test
    public void browseLabelsThenSubLabelsThenALeafsComics() {
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(openDrawer(free), "Browse").performClick();
        Intent browse = nextStarted(free);
        // The drawer's Browse item opens CategoryActivity, not another MainActivity.
        assertEquals(CategoryActivity.class.getName(), browse.getComponent().getClassName());

        CategoryActivity labels = Robolectric.buildActivity(CategoryActivity.class, browse).setup().get();
        // The top level has four labels, and the first one, Genres, has sub-labels.
        GridView grid = loadedGrid(labels, 4);
        assertEquals("[Genres]", texts(grid.getChildAt(0)).toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        // A label with sub-labels opens another CategoryActivity, titled with that label and
        // showing a navigation icon for going back.
        CategoryActivity genres = Robolectric.buildActivity(CategoryActivity.class, nextStarted(labels)).setup().get();
        grid = loadedGrid(genres, 3);
        Toolbar toolbar = genres.findViewById(R.id.toolbar_actionbar);
        waitFor(() -> "Genres".contentEquals(toolbar.getTitle()));
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("[Adventure]", texts(grid.getChildAt(0)).toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        // A label without sub-labels, here Adventure, opens MainActivity with that label's comics.
        Intent leaf = nextStarted(genres);
        assertEquals(MainActivity.class.getName(), leaf.getComponent().getClassName());
        MainActivity adventure = Robolectric.buildActivity(MainActivity.class, leaf).setup().get();
        grid = loadedGrid(adventure, 2);
        waitFor(() -> "Adventure".contentEquals(((Toolbar) adventure.findViewById(R.id.toolbar_actionbar)).getTitle()));
        // Free comics show FREE and paid ones show their price in rupees; Bengali titles are shown
        // as they are.
        assertEquals("[The Monsoon Kite, FREE]", texts(grid.getChildAt(0)).toString());
        assertEquals("[নদীর গল্প, ₹ 39]", texts(grid.getChildAt(1)).toString());
    }
}
