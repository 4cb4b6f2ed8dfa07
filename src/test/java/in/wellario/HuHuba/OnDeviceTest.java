/*
 * Exercises the on-device grid and the download sync that runs when the application starts. Comics
 * are bought and downloaded through helpers in MyComicsTest and GetComicTest, with each test
 * signing in under its own account id. OnDeviceGridActivity is then built and its grid laid out so
 * that its cells exist as views. The tests tap, delete and multi-select cells, then check the
 * purchase database, the files directory and the adapter count. The sync test instead gives
 * statuses to the shadow DownloadManager's requests and reruns the application's onCreate.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.layout;
import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.structs.OnDeviceGridItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** J9: the comics on the device, and the sync of downloads at start. */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Builds the on-device screen and asserts that its adapter holds count items; a null adapter
     * counts as 0, so an empty screen passes with count 0. It then lays the grid out at 1080x1920,
     * because a grid that has not been laid out has no child views and getChildAt returns null.
     */
    private static GridView onDevice(int count) {
        OnDeviceGridActivity activity = Robolectric.buildActivity(OnDeviceGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(count, grid.getAdapter() == null ? 0 : grid.getAdapter().getCount());
        layout(grid);
        return grid;
    }

    @Test
    public void downloadedComicsNewestFirstTapReadsAndDeleteAsksFirst() {
        MyComicsTest.signIn("9001");
        GetComicTest.download("HB101");
        ComicDescActivity details = GetComicTest.download("HB302");
        // HB302 was downloaded last and shows first, and HB101 shows second, so the grid lists the
        // newest downloads first.
        GridView grid = onDevice(2);
        assertEquals("[ছোট্ট ভূত]", texts(grid.getChildAt(0)).toString());
        assertEquals("[The Monsoon Kite]", texts(grid.getChildAt(1)).toString());

        // Position 1 is HB101, and tapping it must start the reader with that comicId.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent reader = nextStarted((OnDeviceGridActivity) grid.getContext());
        assertEquals("HB101", reader.getStringExtra("comicId"));

        // The delete button of the first cell (HB302) asks in a dialog first. Only the dialog's
        // positive button, followed by a run of the main looper, removes the purchase row, the
        // internal file HB302.hhb and the grid entry.
        grid.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete comic", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(PurchaseDbHelper.getSKUDBInfo(details, "HB302"));
        assertFalse(new File(details.getFilesDir(), "HB302.hhb").exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void longPressedComicsAreTheOnesDeleted() {
        MyComicsTest.signIn("9002");
        GetComicTest.download("HB101");
        GetComicTest.download("HB201");
        ComicDescActivity details = GetComicTest.download("HB302");
        GridView grid = onDevice(3);

        // A down event, two seconds of looper time and an up event at the same point make a long
        // press on the first cell. A plain item click on cell 2 then adds that cell, so two items
        // end up checked.
        View first = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, grid.getCheckedItemCount());

        // The grid's choice ActionMode is a private field of AbsListView, so it is read by
        // reflection and its delete action is pressed directly.
        ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Cells 0 and 2 held HB302 and HB101 (newest first), so HB201 is the only comic left.
        assertNull(PurchaseDbHelper.getSKUDBInfo(details, "HB302"));
        assertNull(PurchaseDbHelper.getSKUDBInfo(details, "HB101"));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("HB201", ((OnDeviceGridItem) grid.getAdapter().getItem(0)).getComicSku());
    }

    /** Orders a comic and leaves its details while it downloads; its download id. */
    private static long ordered(String sku) {
        // The download is never completed here, so its request stays in the shadow
        // DownloadManager, where the test can give it any status.
        ComicDescActivity details = MyComicsTest.order(sku);
        Screens.leave(details);
        return details.downloadID;
    }

    @Test
    public void syncAtStartKeepsRunningMarksFinishedAndRemovesFailedDownloads() throws IOException {
        MyComicsTest.signIn("9003");
        // Each order enqueues one request, and its id is kept so the request can be looked up
        // later.
        long running = ordered("HB101");
        long finished = ordered("HB201");
        long failed = ordered("HB302");
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Each request gets a different final status, so one start-up sync covers running,
        // successful and failed downloads.
        shadowOf(shadowOf(downloads).getRequest(running)).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(shadowOf(downloads).getRequest(finished)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(shadowOf(downloads).getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
        Context app = RuntimeEnvironment.getApplication();
        // Three bytes are written to the external files directory as the finished download's
        // archive, so the sync's move into internal storage can be checked by file length.
        Files.write(new File(app.getExternalFilesDir(null), "HB201.hhb").toPath(), new byte[] {1, 2, 3});

        // Calling onCreate again on the running application reruns its start-up sync against these
        // statuses.
        RuntimeEnvironment.getApplication().onCreate();
        // The running download keeps state 0 and the finished one gets state 1. Its 3-byte file
        // now sits only in the internal files directory, and the failed purchase's row is gone.
        assertEquals(0, PurchaseDbHelper.getSKUDBInfo(app, "HB101").getDownloadState());
        assertEquals(1, PurchaseDbHelper.getSKUDBInfo(app, "HB201").getDownloadState());
        assertEquals(3, new File(app.getFilesDir(), "HB201.hhb").length());
        assertFalse(new File(app.getExternalFilesDir(null), "HB201.hhb").exists());
        assertNull(PurchaseDbHelper.getSKUDBInfo(app, "HB302"));

        // A tap on the running download's notification opens its comic.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] {running}));
        // The broadcast reaches its receiver only when the main looper runs. The details screen is
        // started from the application, not from an activity, and must carry
        // FLAG_ACTIVITY_NEW_TASK.
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("HB101", details.getStringExtra("COMIC_SKU"));
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
