/*
 * Checks MyComicsActivity against the purchases the backend holds for a signed-in account. It
 * covers a bought comic that is listed and opens its details, the toast when signed out, an empty
 * purchase list and a failed request. It also supplies signIn and order, which other tests use to
 * reach a signed-in state and a queued download.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.layout;
import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.texts;
import static in.wellario.HuHuba.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import in.wellario.ui.SignInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: the signed-in user's purchases from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MyComicsTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Signs in through a newly built Home activity; the sign-in steps themselves belong to
     * SignInTest.
     */
    public static void signIn(String accountId) {
        SignInTest.signIn(Robolectric.buildActivity(Home.class).setup().get(), accountId);
    }

    /** Orders a comic with its details' purchase button, as far as its download being queued. */
    public static ComicDescActivity order(String sku) {
        ComicDescActivity details = DetailsTest.details(sku);
        details.findViewById(R.id.purchase_btn).performClick();
        // A positive downloadID means the purchase got as far as a queued download, and for a free
        // comic no payment step comes before that.
        waitFor(() -> details.downloadID > 0);
        return details;
    }

    private static MyComicsActivity myComics() {
        return Robolectric.buildActivity(MyComicsActivity.class).setup().get();
    }

    @Test
    public void signedInUserSeesTheComicsBoughtAndATapOpensDetails() {
        signIn("8001");
        // The order is left as soon as it is queued, because the listing only needs the backend to
        // have recorded the purchase.
        Screens.leave(order("HB302"));
        MyComicsActivity activity = myComics();
        GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        layout(grid);
        // HB302 is free, so its price shows as FREE.
        assertEquals("[ছোট্ট ভূত, FREE]", texts(grid.getChildAt(0)).toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent details = nextStarted(activity);
        assertEquals("HB302", details.getStringExtra("COMIC_SKU"));
    }

    @Test
    public void signedOutShowsTheToastAndNoGrid() {
        MyComicsActivity activity = myComics();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_my_comics),
                ShadowToast.getTextOfLatestToast());
        // When signed out, the activity only shows a toast and never sets an adapter.
        assertNull(((GridView) activity.findViewById(R.id.gridView)).getAdapter());
    }

    @Test
    public void noPurchasesLeavesTheGridEmptyWithoutAnError() {
        signIn("8002");
        MyComicsActivity activity = myComics();
        // A GONE progress bar marks the finished request; an empty result sets an adapter with no
        // items and shows no snackbar.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        assertNull(Screens.snackbarOn(activity));
    }

    @Test
    public void failedRequestShowsConnectionIssueWithRetry() {
        signIn("8003");
        // Without the port property the request fails, which gives "Connection issue" with a RETRY
        // action; the value is restored in the finally block.
        String port = System.clearProperty("standin.port");
        try {
            MyComicsActivity activity = myComics();
            waitFor(() -> Screens.snackbarOn(activity) != null);
            assertEquals("Connection issue", Screens.snackbarOn(activity).getText().toString());
            assertEquals("RETRY", Screens.snackbarOn(activity).getActionLabel().toString());
        } finally {
            System.setProperty("standin.port", port);
        }
    }
}
