/*
 * Binds a list of OnDeviceGridItem entries to grid cells, each with a title, a background colour,
 * a cover thumbnail read from a file and a delete button. A tap on delete passes that item's SKU
 * to the listener set through setCallback, and the caller decides what removal follows. A separate
 * selection set is keyed by position, and every change to it or to the list calls
 * notifyDataSetChanged so the grid redraws.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import in.wellario.structs.OnDeviceGridItem;
import in.wellario.util.LogUtils;
import in.wellario.util.PathGenerator;
import in.wellario.util.Track;

import java.util.ArrayList;

public class OnDeviceGridAdapter extends ArrayAdapter<OnDeviceGridItem> {

    private static String TAG = LogUtils.makeLogTag(OnDeviceGridAdapter.class);
    private Context context;
    private int layoutResourceId;
    public ArrayList<OnDeviceGridItem> comicList;
    /**
     * Holds only the selected positions mapped to true; unselected positions are deleted rather
     * than stored as false, so size() equals the selection count.
     */
    public SparseBooleanArray selectedComics;

    private Typeface hindiFont;
    private Typeface bengaliFont;
    private Typeface englishFont;
    private Typeface regularFont;

    /**
     * Must be set through setCallback before a delete button is tapped, because the click handler
     * calls it directly.
     */
    OnDeleteButtonPressedListener mListener;

    public interface OnDeleteButtonPressedListener {
        public void onDeleteButtonPressed(String comicSKU);
    }

    public OnDeviceGridAdapter(final Context ctx, final int resource,
                               final ArrayList<OnDeviceGridItem> cmcList) {
        super(ctx, resource, cmcList);
        context = ctx;
        layoutResourceId = resource;
        comicList = cmcList;

        this.selectedComics = new SparseBooleanArray();
        // Fonts are loaded from assets once per adapter instead of on every getView call.
        this.hindiFont = Typeface.createFromAsset(context.getAssets(), "NotoSansDevanagari-Regular.ttf");
        this.bengaliFont = Typeface.createFromAsset(context.getAssets(), "NotoSansBengali-Regular.ttf");
        this.englishFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");

    }

    public void setCallback(OnDeleteButtonPressedListener callback){
        mListener = callback;
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent
    ) {
        RelativeLayout row = null;
        try {
            ComicGridItemHolder holder;
            // A recycled cell already carries its holder as a tag, so findViewById only runs when
            // a new row is inflated.
            if (convertView == null) {
                final LayoutInflater inflator = ((Activity) context).getLayoutInflater();
                row = (RelativeLayout) inflator.inflate(layoutResourceId, parent, false);

                holder = new ComicGridItemHolder();
                holder.comicName = (TextView) row.findViewById(R.id.comic_title);
                holder.comicImage = (ImageView) row.findViewById(R.id.comic_cover);
                holder.bg = (RelativeLayout) row.findViewById(R.id.grid_item);
                holder.deleteBtn = (CircularImageView) row.findViewById(R.id.delete_btn);

                row.setTag(holder);
            } else {
                row = (RelativeLayout) convertView;
                holder = (ComicGridItemHolder) row.getTag();
            }

            final OnDeviceGridItem item = comicList.get(position);

            holder.comicName.setTypeface(englishFont);
            holder.comicName.setText(item.getComicTitle());
            holder.bg.setBackgroundColor(item.getProminentColor());
            holder.comicName.setTextColor(item.getTitleColor());
            // The thumbnail is decoded from its file each time a cell is bound.
            holder.comicImage.setImageBitmap(BitmapFactory.decodeFile(PathGenerator.getMyComicThumbPath(item.getComicSku(), context)));

            // A new listener is attached on each bind because recycled cells move to new
            // positions; the SKU is read from the list when the tap happens.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeleteButtonPressed(comicList.get(position).getComicSku());
                }
            });
        } catch (Exception e) {
            // Any failure while binding is reported to Track, and whatever row was reached is
            // still returned.
            Track.trackException(e);
        }
        return row;
    }

    @Override
    public void remove(final OnDeviceGridItem object) {
        comicList.remove(object);
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // Replacing the array clears every selection in one step.
        selectedComics = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void toggleSelection(final int position) {
        // SparseBooleanArray.get returns false for a missing key, so an unselected position
        // toggles to selected.
        selectView(position, !selectedComics.get(position));
    }

    public void selectView(final int position, final boolean value) {
        if (value) {
            selectedComics.put(position, value);
        } else {
            selectedComics.delete(position);
        }
        notifyDataSetChanged();
    }

    public int getSelectedComicsCount() {
        return selectedComics.size();
    }

    public SparseBooleanArray getSelectedComics() {
        return selectedComics;
    }

    /**
     * Caches a cell's child views so that recycled rows skip the lookups.
     */
    static class ComicGridItemHolder{
        public RelativeLayout bg;
        public TextView comicName;
        public ImageView comicImage;
        public CircularImageView deleteBtn;
    }
}
