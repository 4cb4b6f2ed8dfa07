/*
 * Fills each grid cell with a category's name in Roboto and its thumbnail, which Glide loads from
 * the item's URL with a fade-in and center crop. Rows are recycled through a view holder stored as
 * each row's tag, so only newly inflated rows are searched with findViewById. The context passed
 * in must be an Activity, because its layout inflater is obtained by casting.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.wellario.structs.CategoryGridItem;
import in.wellario.util.Track;

import java.util.ArrayList;

public class CategoryGridAdapter extends ArrayAdapter<CategoryGridItem> {

    private Context context;

    int layoutResourceId;
    ArrayList<CategoryGridItem> categoryList;
    private Typeface font;

    public CategoryGridAdapter(Context context, int layoutResourceId, ArrayList<CategoryGridItem> categoryList) {
        super(context, layoutResourceId, categoryList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.categoryList = categoryList;
        // The font is loaded once per adapter instead of once per cell.
        font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelativeLayout row = null;
        CategoryGridItemHolder holder = null;
        try {
            // A null convertView means a new row is inflated and given a holder; otherwise the
            // recycled row's holder is reused.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = (RelativeLayout) inflater.inflate(layoutResourceId, parent, false);

                holder = new CategoryGridItemHolder();
                holder.categoryName = (TextView) row.findViewById(R.id.category_name);
                holder.categoryThumbImage = (ImageView) row.findViewById(R.id.category_thumbimg);

                row.setTag(holder);
            } else {
                row = (RelativeLayout) convertView;
                holder = (CategoryGridItemHolder) row.getTag();
            }

            CategoryGridItem item = categoryList.get(position);
            holder.categoryName.setTypeface(font);
            holder.categoryName.setText(item.getCategoryName());

            Glide.with(getContext()).load(item.getCategoryThumbURL()).animate(R.anim.image_fade_in).centerCrop().into(holder.categoryThumbImage);
        } catch (Exception e) {
            Track.trackException(e);
        }

        return row;
    }

    /**
     * Caches the cell's child views so that recycled rows don't repeat findViewById lookups.
     */
    static class CategoryGridItemHolder {
        public ImageView categoryThumbImage;
        public TextView categoryName;
        public LinearLayout bg;
    }
}
