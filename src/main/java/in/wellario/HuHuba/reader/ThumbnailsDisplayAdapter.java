/*
 * Feeds a grid with one cell per page index from 0 to totalPages - 1. getView recycles cells
 * through a tag holder. For each cell it opens the comic's archive in the app files directory,
 * reads the page image's size, picks a sample size and decodes a reduced bitmap. A page that is
 * missing or unreadable gives a cell with no image but still a page number.
 */
package in.wellario.HuHuba.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import in.wellario.HuHuba.R;
import in.wellario.util.Track;

/**
 * One cell per page of a downloaded comic: the page's thumbnail, decoded small from
 * comicId_n.jpg in the comic's archive, and its number.
 */
public class ThumbnailsDisplayAdapter extends BaseAdapter {
    private static final int THUMB_WIDTH = 160;
    private final Context context;
    private final int layoutResourceId;
    private final int totalPages;
    private final String comicId;

    public ThumbnailsDisplayAdapter(Context context, int layoutResourceId, int totalPages, String comicId) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.totalPages = totalPages;
        this.comicId = comicId;
    }

    @Override
    public int getCount() {
        return totalPages;
    }

    @Override
    public Object getItem(int position) {
        // The item and its id are both the position, since a page is named by its index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder;
        // A new cell is inflated only when there is none to reuse; a recycled cell already carries
        // its holder as its tag.
        if (row == null) {
            // The context must be an Activity for this cast.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.page = (ImageView) row.findViewById(R.id.comic_cover);
            holder.pageIndex = (TextView) row.findViewById(R.id.comic_title);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // Position 2, for example, reads comicId_2.jpg and is labelled 3, since labels count from
        // 1.
        holder.page.setImageBitmap(decodeThumbnail(comicId + "_" + position + ".jpg"));
        holder.pageIndex.setText(String.valueOf(position + 1));
        return row;
    }

    /**
     * The page image scaled down by a power of two to about THUMB_WIDTH pixels wide, or null when
     * the archive lacks it.
     */
    private Bitmap decodeThumbnail(String pageName) {
        String archive = new File(context.getFilesDir(), comicId + ".hhb").getAbsolutePath();
        try {
            ZipResourceFile zip = new ZipResourceFile(archive);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream bounds = zip.getInputStream(pageName);
            if (bounds == null) {
                return null;
            }
            BitmapFactory.decodeStream(bounds, null, options);
            // Doubles the sample size while halving again still leaves at least THUMB_WIDTH
            // pixels. A 1000 px page goes to 2 (500) and then 4 (250), and stops because 125 <
            // 160, so it decodes 250 px wide. A page under 320 px stays at 1.
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= THUMB_WIDTH) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A fresh stream is opened because the bounds pass consumed the first one.
            return BitmapFactory.decodeStream(zip.getInputStream(pageName), null, options);
        } catch (IOException e) {
            // The error is reported and the cell shows no image.
            Track.trackException(e);
            return null;
        }
    }
}
