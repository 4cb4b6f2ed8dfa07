package in.wellario.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import in.wellario.HuHuba.ComicDescActivity;
import in.wellario.HuHuba.R;
import in.wellario.HuHuba.database.DBComicItem;
import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.structs.ComicItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.makeLogTag;

/**
 * Helper class to start downloading a comic.
 * The SKU has to be passed, and the download manager id and DB calls are all handled by this class
 */
public class DownloadHelper {

    private static String TAG = makeLogTag(DownloadHelper.class);


    /**
     * Single shared instance that holds the application context.
     */
    private static DownloadHelper mInstance = null;
    private Context context;
    private DownloadManager downloadManager;

    private DownloadHelper(Context ctx) {
        this.context = ctx;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns and instance of DownloadHelper class.
     * getInstance() is used instead of constructor, to avoid multiple instances.
     *
     * @param ctx - context to reference
     */
    public static DownloadHelper getInstance(Context ctx) {

        if (null == mInstance) {
            // Only the first caller's context is used. Later ctx arguments are ignored once the
            // instance exists.
            mInstance = new DownloadHelper(ctx.getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Sync Database with DownloadManager. If any download was killed by the OS or device,
     * this will remove them. If any download finished, it will change the value in DB.
     */
    public void syncDBWithDownloads() {


        // Each row still marked as downloading is checked against DownloadManager through its
        // stored download id.
        ArrayList<DBComicItem> comicList = PurchaseDbHelper.getDownloadingComicList(context);

        for (int i = 0; i < comicList.size(); i++) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(comicList.get(i).getDownloadID());
            Cursor cursor = downloadManager.query(query);

            // Download no longer known to the DownloadManager: remove it
            if (!cursor.moveToFirst()) {
                // removeFile deletes the internal comic file, the thumbnail and the DB row for
                // this SKU.
                ArrayList<String> skus = new ArrayList<String>();
                skus.add(comicList.get(i).getComicSku());
                removeFile(skus);
                cursor.close();
                continue;
            }

            // Skip entries whose URL doesn't match the stored one.
            if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)).compareToIgnoreCase(comicList.get(i).getDownloadURI()) != 0) {
                // If the id now reports a different URI, the row and its files are left untouched.
                cursor.close();
                continue;
            }

            int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (state) {
                // Receivers registered at runtime end with the process, so downloads still in
                // progress get new ones here. Each call adds another pair.
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:

                    /**
                     * Setup downloading comic via broadcast receiver
                     */
                    registerDownloadCompleteReceiver(comicList.get(i).getComicSku(), comicList.get(i).getDownloadID(), comicList.get(i).getDownloadURI());
                    registerNotificationClickReceiver(comicList.get(i).getComicSku(), comicList.get(i).getDownloadID(), comicList.get(i).getDownloadURI());

                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    PurchaseDbHelper.updateDownloadedComic(context, comicList.get(i));
                    // As on completion, the file moves to internal storage, where the reader looks.
                    File downloadedFile = new File(context.getExternalFilesDir(null), PathGenerator.getHHBName(comicList.get(i).getComicSku()));
                    if (moveFromExternalToInternalStorage(downloadedFile, comicList.get(i).getComicSku(), context)) {
                        downloadedFile.delete();
                    }
                    break;

                case DownloadManager.STATUS_FAILED:
                    // A failed download is cancelled in DownloadManager, and its files and DB row
                    // are removed.
                    removeDownload(comicList.get(i).getComicSku(), comicList.get(i).getDownloadID());
                    break;

                // Paused and unknown states are left as they are and checked again on the next
                // sync.
                case DownloadManager.STATUS_PAUSED:
                default:

                    break;

            }

            cursor.close();
        }
    }


    /**
     * Opens ComicDescActivity when the notification for this download id is tapped.
     */
    public void registerNotificationClickReceiver(final String comicSKU, final long downloadID, final String downloadURI) {


        IntentFilter notificationClickedIntentFilter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        BroadcastReceiver notificationClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The click lists the ids of the downloads in the notification.
                long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                long id = 0;
                for (int i = 0; ids != null && i < ids.length; i++) {
                    if (ids[i] == downloadID) {
                        id = downloadID;
                    }
                }

                // Every registered receiver sees each broadcast, so each one filters on its own
                // id. A click without this id leaves it 0.
                if (id == downloadID) {

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = downloadManager.query(query);

                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }

                    String downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                    // The download must still point at the URI recorded when the receiver was
                    // registered.
                    if (downloadUri.compareToIgnoreCase(downloadURI) != 0) {
                        cursor.close();
                        return;
                    }

                    cursor.close();

                    Intent appIntent = new Intent(context, ComicDescActivity.class);
                    appIntent.putExtra("COMIC_SKU", comicSKU);
                    appIntent.putExtra("NOTIFICATION_SKU", comicSKU);
                    // The receiver runs on the application context, which starts an activity only
                    // in a new task.
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appIntent);

                }

            }
        };

        context.registerReceiver(notificationClickedReceiver, notificationClickedIntentFilter);

    }

    /**
     * On completion of this id: if it succeeded, the DB is marked, the file is copied to internal
     * storage and, once copied, the external copy is deleted. Any other status removes the
     * download. The receiver unregisters itself then.
     */
    public void registerDownloadCompleteReceiver(final String comicSKU, final long downloadID, final String downloadURI) {


        IntentFilter downloadCompleteIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                /**
                 * Get the download ID from the intent
                 */
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (id == downloadID) {
                    // A download completes once, so its receiver is done.
                    DownloadHelper.this.context.unregisterReceiver(this);
                /*
                 * Create a query object to get the status of the download
                 */
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = downloadManager.query(query);

                    // it shouldn't be empty, but just in case
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }


                    String downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                    if (downloadUri.compareToIgnoreCase(downloadURI) != 0) {
                        cursor.close();
                        return;
                    }

                    int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(statusColumn)) {
                        //When successful, perform the tasks that you have to

                        PurchaseDbHelper.updateDownloadedComic(context, comicSKU);
                        Toast.makeText(context, R.string.strdownloadsuccessful, Toast.LENGTH_LONG)
                                .show();

                        cursor.close();

                        // This path must be where queueDownload told DownloadManager to write:
                        // PathGenerator.getHHBName(sku) under getExternalFilesDir(null).
                        File localFile = new File(context.getExternalFilesDir(null), comicSKU + ".hhb");

                        // now move the file to internal storage
                        boolean success = moveFromExternalToInternalStorage(localFile, comicSKU, context);
                        if(!success) {
                            Log.d("Cannot move", "Unable to move to internal storage");
                            Track.trackEvent("SaveComicError", "Cannot move", comicSKU);
                        }

                        // delete from external storage, once the comic is safe in internal storage
                        if(success && localFile.exists()) {
                            localFile.delete();
                        }
                    } else {

                        // Any non-successful status cancels the entry and deletes the files and DB
                        // row.
                        removeDownload(comicSKU, downloadID);

                        Toast.makeText(context, R.string.strdownloadfailed, Toast.LENGTH_LONG)
                                .show();

                        cursor.close();


                    }
                }
            }
        };


        context.registerReceiver(downloadCompleteReceiver, downloadCompleteIntentFilter);


    }

    /**
     * Copies the whole file into app-private internal storage as SKU + ".hhb". MODE_PRIVATE
     * replaces any existing file. Returns false after reporting any exception; the source file is
     * not deleted here.
     */
    public boolean moveFromExternalToInternalStorage(File localFile, String comicSKU, Context context) {

        String outputFileName = comicSKU + ".hhb";

        try {
            FileChannel src = new FileInputStream(localFile).getChannel();
            FileChannel dst = null;
            try {
                dst = context.openFileOutput(outputFileName, Context.MODE_PRIVATE).getChannel();
                src.transferTo(0, src.size(), dst);
            } finally {
                if (src != null) {
                    src.close();
                }

                if (dst != null) {
                    dst.close();
                }
            }

            return true;
        } catch (Exception e) {
            Track.trackException(e);
            return false;
        }
    }

    /**
     * DownloadManager.remove cancels the download if it is running and drops its entry. removeFile
     * then clears the app's copies and the DB row.
     */
    public void removeDownload(String sKU, long downloadID) {
        downloadManager.remove(downloadID);
        ArrayList<String> skus = new ArrayList<String>();
        skus.add(sKU);
        removeFile(skus);

    }

    /**
     * Saves the image as a JPEG at quality 80 under fileName in the external files dir,
     * overwriting any earlier file.
     */
    public void downloadImage(String url, final String fileName) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                        Toast.makeText(context, R.string.imagedownloadfail, Toast.LENGTH_SHORT)
                                .show();

                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Returning false lets Glide deliver the bitmap to the target below.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                File imageFile = new File(context.getExternalFilesDir(null), fileName);
                try {
                    FileOutputStream out = new FileOutputStream(imageFile, false);
                    try {
                        resource.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, R.string.imagedownloadfail, Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
    }

    /**
     * Clears any earlier record and files for the SKU before enqueuing, so the DB keeps one row
     * per SKU.
     */
    public long queueDownload(String url, final ComicItem aComic, String notificationDesc) {
        LOGD(TAG, "DOWNLOAD URL = " + url);

        DBComicItem aComicItem = PurchaseDbHelper.getSKUDBInfo(context, aComic.getmSku());
        if (aComicItem != null) {
            removeDownload(aComicItem.getComicSku(), aComicItem.getDownloadID());
        }

        ArrayList<String> skus = new ArrayList<String>();
        skus.add(aComic.getmSku());
        removeFile(skus);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(aComic.getmTitle());

        request.setDescription(notificationDesc);
        // Hidden from the system Downloads app. The notification shows while running and after
        // completion.
        request.setVisibleInDownloadsUi(false);


        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        /**
         * Private to the app. Files in this location will be removed at uninstall.
         */
        request.setDestinationInExternalFilesDir(context, null, PathGenerator.getHHBName(aComic.getmSku()));
        // The enqueue id is the key the completion receiver filters on and is stored in the DB
        // row. The receiver is registered before the row is added.
        long enqueue = downloadManager.enqueue(request);

        /**
         * Setup downloading comic via broadcast receiver
         */
        // when user queue downloads
        registerDownloadCompleteReceiver(aComic.getmSku(), enqueue, url);

        DBComicItem comicItem = new DBComicItem();
        comicItem.setComicSku(aComic.getmSku());
        comicItem.setComicTitle(aComic.getmTitle());
        comicItem.setComicDescription(aComic.getmDescription());
        comicItem.setPrimaryColor(aComic.getmProminentColor());
        comicItem.setTitleColor(aComic.getmTitleColor());
        comicItem.setSubTitleColor(aComic.getmBodyColor());
        comicItem.setDownloadID(enqueue);
        comicItem.setDownloadURI(url);
        comicItem.setDownloadState(-1);


        PurchaseDbHelper.addComic(context, comicItem);

        return enqueue;
    }

    /**
     * Remove the files downloaded by the application
     */
    public void removeFile(ArrayList<String> sKUs) {

        // Each SKU is handled on its own. An exception is reported and the loop moves on to the
        // next SKU.
        for (int i = 0; i < sKUs.size(); i++) {
            try {
                String sKU = sKUs.get(i);


                File comicFile = new File(context.getFilesDir(), PathGenerator.getHHBName(sKU));
                if (comicFile != null && comicFile.exists()) {
                    comicFile.delete();
                }


                // Delete the thumb image file
                File imageFile = new File(context.getExternalFilesDir(null), PathGenerator.getThumbImageName(sKU));
                if (imageFile != null && imageFile.exists())
                    imageFile.delete();

                // Remove the deleted entry from the DB
                PurchaseDbHelper.deleteComic(context, sKU);

            } catch (Exception ex) {
                Track.trackException(ex);
            }
        }
    }


    /**
     * Stops with a toast when external storage is not writable. Otherwise it deletes only DB rows;
     * files on disk stay.
     */
    public void removeAllFiles() {

        if (!UtilityHelper.isExternalStorageWritable()) {
            Toast.makeText(context, R.string.strextstorageunavilable, Toast.LENGTH_LONG)
                    .show();

            return;
        }

        PurchaseDbHelper.deleteAllComic(context);
    }

}
