/*
 * Drives ordering from the details screen through the device's download manager. A free order
 * queues a download that the test completes by hand. A paid order goes through a payment dialog,
 * and its outcome is fed back by calling the activity's callbacks directly. Each path is checked
 * against the purchase database, the stored files and the queued download requests.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.completeDownload;
import static in.wellario.HuHuba.Screens.nextStarted;
import static in.wellario.HuHuba.Screens.waitFor;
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
import android.view.View;

import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.util.DownloadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J6 getting a free comic, J7 buying a paid one, and the download they share. */
@RunWith(RobolectricTestRunner.class)
public class GetComicTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * The app's DownloadManager; its shadow counts the requests that are still queued.
     */
    private static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Orders a comic from its details and lets the device finish its download. */
    public static ComicDescActivity download(String sku) {
        // order returns once a download id exists; completeDownload then reports that id as
        // finished, and the flag is awaited because the completion is handled asynchronously.
        ComicDescActivity details = MyComicsTest.order(sku);
        completeDownload(details, details.downloadID);
        waitFor(() -> details.comicDownloaded);
        return details;
    }

    @Test
    public void freeComicDownloadsIsStoredAndOpensInTheReader() {
        // Each test signs in with a different account id.
        MyComicsTest.signIn("6001");
        ComicDescActivity details = MyComicsTest.order("HB101");
        assertEquals(View.VISIBLE, details.findViewById(R.id.stop_purchase_btn).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchaseProgress).getVisibility());
        // Download state 0 marks a purchase as queued, and it becomes 1 once the download
        // completes.
        assertEquals(0, PurchaseDbHelper.getSKUDBInfo(details, "HB101").getDownloadState());

        completeDownload(details, details.downloadID);
        waitFor(() -> details.comicDownloaded);
        assertEquals(1, PurchaseDbHelper.getSKUDBInfo(details, "HB101").getDownloadState());
        // The comic file ends up in internal storage as the SKU plus .hhb, and no copy remains in
        // external files.
        assertTrue(new File(details.getFilesDir(), "HB101.hhb").length() > 0);
        assertFalse(new File(details.getExternalFilesDir(null), "HB101.hhb").exists());
        // Once the download has been handled, no receiver for ACTION_DOWNLOAD_COMPLETE may stay
        // registered.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // The cover is written to external files later, so the test waits for it separately.
        waitFor(() -> new File(details.getExternalFilesDir(null), "HB101.jpg").exists());
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchase_btn).getVisibility());

        // After the download, the purchase button opens the full comic rather than the preview.
        details.findViewById(R.id.purchase_btn).performClick();
        Intent reader = nextStarted(details);
        assertEquals("in.wellario.HuHuba.reader.ReaderActivity", reader.getComponent().getClassName());
        assertEquals("HB101", reader.getStringExtra("comicId"));
        assertFalse(reader.getBooleanExtra("previewMode", true));
    }

    @Test
    public void stopButtonCancelsTheDownload() {
        MyComicsTest.signIn("6002");
        ComicDescActivity details = MyComicsTest.order("HB302");
        details.findViewById(R.id.stop_purchase_btn).performClick();
        assertEquals(details.getString(R.string.strdownloadcancelled), ShadowToast.getTextOfLatestToast());
        // Stopping removes both the queued request and the purchase row, so a later order starts
        // from scratch.
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertNull(PurchaseDbHelper.getSKUDBInfo(details, "HB302"));
    }

    @Test
    public void comicBoughtBeforeDownloadsAgain() {
        MyComicsTest.signIn("6003");
        ComicDescActivity first = MyComicsTest.order("HB201");
        // The first download is removed before the comic is ordered again; the second order queues
        // exactly one request and sets the stored state back to 0.
        DownloadHelper.getInstance(first).removeDownload("HB201", first.downloadID);
        Screens.leave(first);
        Screens.leave(MyComicsTest.order("HB201"));
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        assertEquals(0, PurchaseDbHelper.getSKUDBInfo(first, "HB201").getDownloadState());
    }

    @Test
    public void orderWithoutNetworkOrUrlShowsOrderFailure() {
        MyComicsTest.signIn("6004");
        ComicDescActivity details = DetailsTest.details("HB101");
        // Clearing the port property cuts the order request off from the test backend; the finally
        // block restores the returned value so later tests can still reach it.
        String port = System.clearProperty("standin.port");
        try {
            details.findViewById(R.id.purchase_btn).performClick();
            waitFor(() -> details.getString(R.string.orderidfail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("standin.port", port);
        }
        // A failed order leaves the purchase button enabled for another try.
        assertTrue(details.findViewById(R.id.purchase_btn).isEnabled());
        ShadowToast.reset();
        // An order answer with no id is refused with the same toast and queues no download.
        details.onPurchaseComplete("");
        assertEquals(details.getString(R.string.orderidfail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    /**
     * Waits for an alert dialog that has been created and is showing, then returns it.
     */
    private static AlertDialog paymentDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void paidComicCheckoutAnswersUnpaidAndCancelRestoresTheButton() {
        MyComicsTest.signIn("7001");
        ComicDescActivity details = DetailsTest.details("HB102");
        details.findViewById(R.id.purchase_btn).performClick();
        AlertDialog dialog = paymentDialog();
        // The backend answers this checkout as unpaid, so a toast starting with "Payment failed"
        // appears along with the Transaction Error dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        assertEquals("Transaction Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Payment aborted", shadowOf(dialog).getMessage().toString());

        // The positive button starts checkout again, which shows a new dialog; the wait compares
        // instances so that the old dialog is not taken for the new one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog again = paymentDialog();
        // The negative button gives up, which restores the purchase button without queuing any
        // download.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(details.findViewById(R.id.purchase_btn).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchase_btn).getVisibility());
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void paymentAuthenticatedByTheBackendDownloadsTheComic() {
        MyComicsTest.signIn("7002");
        ComicDescActivity details = DetailsTest.details("HB202");
        details.findViewById(R.id.purchase_btn).performClick();
        paymentDialog().dismiss();
        // Payment success is reported straight to the activity with a payment id, and the backend
        // authenticates it before the single download is queued.
        details.onPaymentSuccess("pay_7002");
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        assertEquals(details.getString(R.string.strpaymentsuccessful), ShadowToast.getTextOfLatestToast());

        // The backend has closed that order, so the same payment is not accepted twice.
        details.onPaymentSuccess("pay_7002");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Payment Failure"));
        Screens.leave(details);
    }
}
