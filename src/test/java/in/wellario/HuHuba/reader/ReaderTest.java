/*
 * Drives the comic reader screens with HB101, downloaded through the purchase helpers, using
 * synthetic touch events. ReaderActivity is built from an intent carrying comicId, title and
 * previewMode, and the fields of its ComicReader view (current page and panel, zoom matrix,
 * DURATION, paint) are read or set directly. A tap near the right edge steps forward one panel, a
 * tap near the left edge steps back, a middle tap shows the toolbar, and two quick taps switch
 * between panel and page view. Reading position, settings and the first-run flag live in shared
 * preferences, so tests set them before building the reader. Page jump, settings and help are
 * started for result, and their results are fed back with receiveResult.
 */
package in.wellario.HuHuba.reader;

import static in.wellario.HuHuba.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import in.wellario.HuHuba.ComicDescActivity;
import in.wellario.HuHuba.GetComicTest;
import in.wellario.HuHuba.MyComicsTest;
import in.wellario.HuHuba.R;
import in.wellario.HuHuba.Screens;
import in.wellario.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J10: reading a downloaded comic panel by panel, page jump, settings, help and the end. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /** Downloads HB101 (four pages of 3, 3, 1 and 3 panels) and leaves its details. */
    private static void downloaded() {
        // PrefUtils.markFirstTimeUser is called here, and the first-run test sets PREF_FIRST_TIME
        // back to true to get the help screen; the other tests therefore open the reader without
        // it.
        MyComicsTest.signIn("10001");
        ComicDescActivity details = GetComicTest.download("HB101");
        Screens.leave(details);
        PrefUtils.markFirstTimeUser(details);
    }

    /**
     * Every call builds a new ReaderActivity that restores the saved page and panel for HB101, so
     * a second call opens where the first left off.
     */
    private static ReaderActivity read() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("comicId", "HB101").putExtra("title", "The Monsoon Kite").putExtra("previewMode", false);
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    /** A single tap at x on the reader, then the time for the tap to be confirmed and animated. */
    static void tap(ReaderActivity reader, float x) {
        View view = reader.findViewById(R.id.comic_reader);
        long now = SystemClock.uptimeMillis();
        // A down and an up 40 ms apart at y=100 form one tap. The two seconds of looper time let
        // the tap be confirmed as a single tap and let the panel animation finish.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 100, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static float right(ReaderActivity reader) {
        // An x five pixels in from the right edge of the reader's screen width.
        return reader.mComicReaderView.screenW - 5;
    }

    @Test
    public void tapsStepThroughPanelsAcrossPagesAndThePositionIsKept() {
        downloaded();
        ReaderActivity reader = read();
        ComicReader view = reader.mComicReaderView;
        assertEquals(4, view.currComic.comicPages.size());
        // HB101's first page has 3 panels. Two taps move from panel 0 to panel 2, a third crosses
        // to page 1 panel 0, and a tap at x=5 goes back to the last panel of page 0.
        tap(reader, right(reader));
        tap(reader, right(reader));
        assertEquals(2, view.currPanelNum);
        tap(reader, right(reader));
        assertEquals(1, view.currPageNum);
        assertEquals(0, view.currPanelNum);
        tap(reader, 5);
        assertEquals(0, view.currPageNum);
        assertEquals(2, view.currPanelNum);

        // A new reader restores page 0 panel 2, so the position was saved as the reader stepped.
        ComicReader reopened = read().mComicReaderView;
        assertEquals(0, reopened.currPageNum);
        assertEquals(2, reopened.currPanelNum);
    }

    @Test
    public void firstRunShowsTheHelpAndAMiddleTapShowsTheMenu() {
        downloaded();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PrefUtils.PREF_FIRST_TIME, true).commit();
        ReaderActivity reader = read();
        // With the first-run flag set, the reader starts HelpActivity at once. A tap at half the
        // screen width then makes the toolbar visible.
        assertEquals(HelpActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
        tap(reader, reader.mComicReaderView.screenW / 2f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.toolbar_actionbar).getVisibility());
    }

    @Test
    public void doubleTapSwitchesBetweenPanelAndPage() {
        downloaded();
        ReaderActivity reader = read();
        View view = reader.findViewById(R.id.comic_reader);
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point form a double tap, which switches the reader
        // from its starting panel view to the full page.
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now + i * 100, now + i * 100, MotionEvent.ACTION_DOWN, 20, 100, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now + i * 100, now + i * 100 + 30, MotionEvent.ACTION_UP, 20, 100, 0));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(reader.mComicReaderView.isFullPage);
    }

    @Test
    public void doubleTapOnAZoomedPageNarrowerThanTheScreenZoomsIntoThePanelTapped() {
        downloaded();
        ReaderActivity reader = read();
        ComicReader view = reader.mComicReaderView;
        // As a pinch leaves it: the 800 px wide page at half the screen's width, centred.
        float scale = view.screenW / 1600f;
        // ZOOM_SCALE and the matrix are set by hand, as a pinch would leave them, so the double
        // tap takes the zoomed path.
        view.ZOOM_SCALE = true;
        view.matrix.setScale(scale, scale);
        view.matrix.postTranslate(view.screenW / 4f, 0);
        // Page point (200, 900) lies in the first page's bottom-left panel.
        float x = view.screenW / 4f + 200 * scale, y = 900 * scale;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now + i * 100, now + i * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now + i * 100, now + i * 100 + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The bottom-left panel of page 0 is panel 1 in reading order.
        assertEquals(1, view.currPanelNum);
    }

    @Test
    public void aMissingArchiveShowsTheErrorAndItsOkClosesTheReader() {
        // HB102 is never downloaded in this test, so its archive is missing, and no title extra is
        // passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("comicId", "HB102").putExtra("previewMode", false);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The error dialog fragment is found under the tag "Mount Error" once the looper has run,
        // and its positive button must finish the reader.
        ObbErrorDialogFragment error = (ObbErrorDialogFragment) reader.getFragmentManager().findFragmentByTag("Mount Error");
        ((android.app.AlertDialog) error.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reader.isFinishing());

        // ComicReaderActivity, given the same intent, must show the same error dialog.
        ComicReaderActivity other = Robolectric.buildActivity(ComicReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(other.getFragmentManager().findFragmentByTag("Mount Error"));
    }

    @Test
    public void afterTheLastPanelTheComicFinishedDialogOffersRating() {
        downloaded();
        Context app = RuntimeEnvironment.getApplication();
        // Page 3 panel 2 is the last panel of HB101, whose fourth page has 3 panels, so one
        // forward tap ends the comic.
        PrefUtils.setPageNumber(app, "HB101", 3);
        PrefUtils.setPanelNumber(app, "HB101", 2);
        ReaderActivity reader = read();
        tap(reader, right(reader));
        ComicFinishedDialogFragment dialog = (ComicFinishedDialogFragment) reader.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        ((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("RATE_APP", false));
        assertEquals(Intent.ACTION_VIEW, nextStarted(reader).getAction());
        assertTrue(reader.isFinishing());

        // The saved position is still the last panel, so a new reader's first forward tap finishes
        // it.
        ReaderActivity again = read();
        tap(again, right(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pageJumpShowsEveryPageAndGoesToTheOneTapped() {
        downloaded();
        ReaderActivity reader = read();
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_page_jump));
        ShadowActivity.IntentForResult jump = shadowOf(reader).getNextStartedActivityForResult();
        // The page jump intent carries numPages, which is 4 for HB101.
        assertEquals(4, jump.intent.getIntExtra("numPages", 0));

        AllPagesActivity pages = Robolectric.buildActivity(AllPagesActivity.class, jump.intent).setup().get();
        GridView grid = pages.findViewById(R.id.jumpPage);
        Screens.layout(grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Cell 2 is labelled "3" because labels count from 1 while positions count from 0; the
        // cell also shows a page image.
        assertEquals("3", ((TextView) grid.getChildAt(2).findViewById(R.id.comic_title)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.comic_cover)).getDrawable());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(pages.isFinishing());
        // The reader receives the pages screen's result as if it were returning from it. Tapping
        // position 2 moves the reader to page 2, panel 0, and saves page 2 for HB101.
        shadowOf(reader).receiveResult(jump.intent, Activity.RESULT_OK, shadowOf(pages).getResultIntent());
        assertEquals(2, reader.mComicReaderView.currPageNum);
        assertEquals(0, reader.mComicReaderView.currPanelNum);
        assertEquals(2, PrefUtils.getPageNumber(reader, "HB101"));

        // A pages screen finished without a tap returns a result that leaves the reader on page 2.
        AllPagesActivity back = Robolectric.buildActivity(AllPagesActivity.class, jump.intent).setup().get();
        back.finish();
        shadowOf(reader).receiveResult(jump.intent, Activity.RESULT_OK, shadowOf(back).getResultIntent());
        assertEquals(2, reader.mComicReaderView.currPageNum);
    }

    @Test
    public void settingsAreAppliedOnReturn() {
        downloaded();
        ReaderActivity reader = read();
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        ShadowActivity.IntentForResult settings = shadowOf(reader).getNextStartedActivityForResult();
        // Settings are started with request code 44, and the settings screen's own result code is
        // passed back unchanged.
        assertEquals(44, settings.requestCode);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings.intent).setup().get();
        assertEquals(4, screen.getPreferenceScreen().getPreferenceCount());
        // Slow animation gives DURATION 800, the panel colour setting gives a white paint, and
        // pref_unt_panel set to false clears ifContext.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("pref_unt_panel_anim_slow", true)
                .putBoolean("pref_unt_panel_color", true).putBoolean("pref_unt_panel", false).commit();
        shadowOf(reader).receiveResult(settings.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(800, reader.mComicReaderView.DURATION);
        assertEquals(android.graphics.Color.WHITE, reader.mComicReaderView.paint.getColor());
        assertFalse(reader.mComicReaderView.ifContext);

        // No animation wins over slow animation.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("pref_unt_panel_anim", true).commit();
        // RESULT_OK is passed here whatever the settings screen set, and with pref_unt_panel_anim
        // also on, DURATION becomes 0.
        shadowOf(reader).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(0, reader.mComicReaderView.DURATION);
    }

    @Test
    public void helpPagesThroughItsFivePagesAndTheFifthTapCloses() {
        downloaded();
        ReaderActivity reader = read();
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        Intent help = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // Each ACTION_UP turns one help page. Four taps keep the screen open, and the fifth
        // finishes it.
        for (int i = 0; i < 4; i++) {
            screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            assertFalse(screen.isFinishing());
        }
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewReadsTheSamplePagesWithoutPageJump() {
        // waitFor polls until the details screen has queued an activity start.
        // peekNextStartedActivity leaves that intent in place for nextStarted to take.
        ComicDescActivity details = in.wellario.HuHuba.DetailsTest.details("HB101");
        details.findViewById(R.id.preview_btn).performClick();
        in.wellario.HuHuba.Screens.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        PrefUtils.markFirstTimeUser(details);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, nextStarted(details)).setup().get();
        // Preview mode loads 3 sample pages instead of HB101's 4, still steps through panels on a
        // forward tap, and hides page jump in the toolbar menu once the looper has run.
        assertEquals(3, reader.mComicReaderView.currComic.comicPages.size());
        tap(reader, right(reader));
        assertEquals(0, reader.mComicReaderView.currPageNum);
        assertEquals(1, reader.mComicReaderView.currPanelNum);
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = reader.findViewById(R.id.toolbar_actionbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_page_jump).isVisible());
    }

    @Test
    public void theOtherReaderScreensOpenOnTheSameComic() {
        downloaded();
        // ComicReaderActivity and GridImagesActivity both read comicId and numPages from this
        // intent, which names no component.
        Intent intent = new Intent().putExtra("comicId", "HB101").putExtra("numPages", 4);
        ComicReaderActivity other = Robolectric.buildActivity(ComicReaderActivity.class, intent).setup().get();
        assertEquals(4, other.view.currComic.comicPages.size());
        GridImagesActivity grid = Robolectric.buildActivity(GridImagesActivity.class, intent).setup().get();
        assertEquals(4, ((GridView) grid.findViewById(R.id.jumpPage)).getAdapter().getCount());
    }

    @Test
    public void panelsAreReadInTopLeftRightBottomOrder() {
        // Each panel is a JSON object with T, L, R and B keys inside a per-page array.
        // getComicPage turns a panel into Rect(left, top, right, bottom), so T=1, L=2, R=30, B=40
        // becomes Rect(2, 1, 30, 40).
        Comic comic = new Comic("x", "[[{\"T\":1,\"L\":2,\"R\":30,\"B\":40},{\"T\":41,\"L\":2,\"R\":30,\"B\":90}]]");
        assertEquals(new android.graphics.Rect(2, 1, 30, 40), comic.getComicPage(0).get(0));
        assertEquals(2, comic.getComicPage(0).size());
    }
}
