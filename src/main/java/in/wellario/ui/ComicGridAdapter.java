/*
 * Binds a list of ComicGridItem objects to grid cells. The constructor loads four typefaces from
 * the app's assets once, and getView reuses them for each cell. getView inflates or recycles a
 * row, picks a title font from the item's language code, and applies the title, the price label
 * and the colors. It then has Glide load the cover image for the item's SKU, and passes any
 * exception to Track.trackException instead of throwing it.
 */
package in.wellario.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.wellario.HuHuba.R;
import in.wellario.structs.ComicGridItem;
import in.wellario.util.HuHubaUtils;
import in.wellario.util.Track;

import java.util.ArrayList;

public class ComicGridAdapter extends ArrayAdapter<ComicGridItem> {
	
	private Context context;

	private Typeface hindiFont;
	private Typeface bengaliFont;
	private Typeface englishFont;

	private Typeface regularFont;

	private int layoutResourceId;
	private ArrayList<ComicGridItem> comicList;
	
	public ComicGridAdapter (Context context, int layoutResourceId,
			ArrayList<ComicGridItem> comicList) {
		
		super(context, layoutResourceId, comicList);

		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.comicList = comicList;

		// Loading the fonts here rather than in getView means each asset file is read once per
		// adapter, not once per bound cell.
		hindiFont = Typeface.createFromAsset(context.getAssets(),
				"NotoSansDevanagari-Regular.ttf");

		bengaliFont = Typeface.createFromAsset(context.getAssets(),
				"NotoSansBengali-Regular.ttf");

		englishFont = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");

		regularFont = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Light.ttf");


	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout row = null;
		ComicGridItemHolder holder = null;
		
		try {

			// A new row stores its four child views in its tag, so a recycled convertView is bound
			// through that tag without calling findViewById again. Both casts assume
			// layoutResourceId inflates a LinearLayout.
			if(convertView == null){

				LayoutInflater inflater = LayoutInflater.from(context);
				row = (LinearLayout)inflater.inflate(layoutResourceId, parent, false);

				holder = new ComicGridItemHolder();

				holder.comicName = (TextView)row.findViewById(R.id.comic_title);
				holder.comicPrice = (TextView)row.findViewById(R.id.comic_price);
				holder.comicImage = (ImageView)row.findViewById(R.id.comic_cover);
				holder.bg = (LinearLayout)row.findViewById(R.id.grid_item);
				row.setTag(holder);

			}

			else{

				row = (LinearLayout)convertView;
				holder = (ComicGridItemHolder)row.getTag();

			}

			ComicGridItem comics = comicList.get(position);

			//Setting Type face
			if(comics.isHindi()) {

				holder.comicName.setTypeface(hindiFont);

			} else if(comics.isBengali()) {

				holder.comicName.setTypeface(bengaliFont);

			} else {

				// Code 2 and every code that is not Hindi or Bengali, including 0, fall through to
				// the English font.
				holder.comicName.setTypeface(englishFont);

			}




			//Setting Values
			holder.comicName.setText(comics.getComicTitle());
			holder.comicPrice.setText(comics.getPriceText());

			// Every property is set on each call, whether the row is new or recycled, so no value
			// from the previous item survives. An item built without colors gets 0 here, which
			// Android treats as fully transparent.
			holder.bg.setBackgroundColor(comics.getmColorBg());


			holder.comicPrice.setTypeface(regularFont);
			holder.comicPrice.setTextColor(comics.getmColorBody());
			holder.comicName.setTextColor(comics.getmColorTitle());


            //Loading Image
			Glide.with(getContext())
					.load(HuHubaUtils.getImageURLFromSku(comics.getComicSku(), context))
					.animate(R.anim.image_fade_in)
					.centerCrop()
					.into(holder.comicImage);
			
			
		} catch (Exception e) {

			Track.trackException(e);

		}
		
		return row;
	}
	
	static class ComicGridItemHolder{
		
		public TextView comicName;
		public TextView comicPrice;
		public ImageView comicImage;
		public LinearLayout bg;
		
	}

}
