/*
 * Opens ComicDescActivity for chosen SKUs from the test backend and checks what it shows. It also
 * checks how the preview download reaches the reader, and how sharing either builds its intent or
 * stops at a denied storage permission. The details helper is public, and other tests reuse it to
 * reach a loaded details screen.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J3 comic details, J4 preview, J11 share. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Waits only for the progress bar to leave the screen, not for any particular content; the
     * unknown-SKU test relies on this and waits for its snackbar separately.
     */
    public static ComicDescActivity details(String sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDescActivity.class).putExtra("COMIC_SKU", sku);
        ComicDescActivity activity = Screens.open(ComicDescActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return activity;
    }

    private static String text(ComicDescActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheComicFromSkuinfo() {
        ComicDescActivity activity = details("HB102");
        assertEquals("Moonlight Detectives", text(activity, R.id.session_title));
        assertEquals("HuHuba", text(activity, R.id.session_subtitle));
        assertEquals("₹ 49", text(activity, R.id.comic_price));
        assertTrue(text(activity, R.id.session_abstract).startsWith("Three friends follow"));
        // The header and title colours are compared as full ARGB ints, so the alpha must be opaque
        // as well.
        assertEquals(0xFF311B92, ((ColorDrawable) activity.findViewById(R.id.header_session).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.session_title)).getCurrentTextColor());
        // assertSame checks for the exact Typeface object held in the activity's font fields, not
        // merely an equal one.
        assertSame(activity.boldFont, ((TextView) activity.findViewById(R.id.session_title)).getTypeface());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_btn).getVisibility());
    }

    @Test
    public void titleFontFollowsTheComicsLanguage() {
        // HB201 and HB301 are comics whose language picks the Hindi and Bengali fonts; the title
        // uses the bold face and the abstract uses the regular one.
        ComicDescActivity hindi = details("HB201");
        assertSame(hindi.hindiBoldFont, ((TextView) hindi.findViewById(R.id.session_title)).getTypeface());
        assertSame(hindi.hindiFont, ((TextView) hindi.findViewById(R.id.session_abstract)).getTypeface());
        ComicDescActivity bengali = details("HB301");
        assertSame(bengali.bengaliBoldFont, ((TextView) bengali.findViewById(R.id.session_title)).getTypeface());
    }

    @Test
    public void unknownSkuShowsConnectionErrorAndHidesTheControls() {
        ComicDescActivity activity = details("NOPE");
        waitFor(() -> Screens.snackbarOn(activity) != null);
        assertEquals("Connection Error", Screens.snackbarOn(activity).getText().toString());
        // On failure the preview button and the purchase progress become INVISIBLE, so they still
        // take up their space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.preview_btn).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.purchaseProgress).getVisibility());
    }

    @Test
    public void previewDownloadsThreeSamplePagesAndOpensTheReader() {
        ComicDescActivity activity = details("HB101");
        activity.findViewById(R.id.preview_btn).performClick();
        // The three sample pages download asynchronously, so the reader intent appears only later.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = nextStarted(activity);
        assertEquals("in.wellario.HuHuba.reader.ReaderActivity", reader.getComponent().getClassName());
        // The preview is stored under the SKU with a _sample suffix and opens in preview mode,
        // which keeps it apart from the bought copy that opens as plain HB101.
        assertEquals("HB101_sample", reader.getStringExtra("comicId"));
        assertTrue(reader.getBooleanExtra("previewMode", false));
        String[] pages = reader.getStringArrayExtra("comicPages");
        assertEquals(3, pages.length);
        for (String page : pages) {
            // Each path must name a file on disk that is not empty, not just a string.
            assertTrue(page, new File(page).length() > 0);
        }
        // A second tap opens the saved preview at once.
        activity.findViewById(R.id.preview_btn).performClick();
        // No wait is needed here: the saved pages are found and the reader starts within the click
        // itself.
        assertEquals("HB101_sample", nextStarted(activity).getStringExtra("comicId"));
    }

    @Test
    public void previewWithTheNetworkOffShowsTheNetworkErrorAndKeepsTheButton() {
        ComicDescActivity activity = details("HB202");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the button is pressed.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.preview_btn).performClick();
        assertEquals(activity.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_btn).getVisibility());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void shareSendsDescriptionLinkAndCover() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity opens, so the share goes straight through with no permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComicDescActivity activity = details("HB101");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // The share is started for a result, so it is read from the for-result queue rather than
        // through nextStarted.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("The Monsoon Kite", share.getStringExtra(Intent.EXTRA_TITLE));
        // The text ends with a store link whose referrer encodes the source, the medium and the
        // comic's SKU.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nRead it on: "
                + "https://play.google.com/store/apps/details?id=in.wellario.HuHuba"
                + "&referrer=utm_source%3Dapp%26utm_medium%3Dapp_share%26utm_content%3DHB101"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareUrlWithoutAPackageNameIsTheAppLink() {
        ComicDescActivity activity = details("HB101");
        // Replacing the activity's context field with a wrapper that reports an empty package name
        // makes getShareURL fall back to the fixed app link.
        activity.context = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "";
            }
        };
        assertEquals("https://link.comicstore.example/app", activity.getShareURL());
    }

    @Test
    public void shareWithThePermissionDeniedSharesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComicDescActivity activity = details("HB101");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // With the permission denied, the first for-result start is the permission request with
        // code 0; answering that request with a denial must start no share.
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
