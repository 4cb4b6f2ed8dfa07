package in.wellario.HuHuba.reader;

import android.graphics.Rect;
import android.util.Log;

import in.wellario.util.Track;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Abstraction of a Comic. 
 * It holds the single comic's JSON db and the various pages in the comic as {@link ComicPage}s 
 */

public class Comic {

	String comicId; //id of comic
	ArrayList<ComicPage> comicPages;
	String comicDescJSON;

	/**
	 * Method to get instance of Comic 
	 * @param comicid Comic id as a String
	 * @param comicJsonDb DB for the current comic in JSON string format
	 */
	public Comic(String comicid, String comicJsonDb) {
		this.comicId = comicid;
		this.comicDescJSON = comicJsonDb;
		comicPages = new ArrayList<ComicPage>();

		// Keys are read in top, left, right, bottom order, but Rect takes left, top, right,
		// bottom, so the arguments are reordered below.
		String panelKeys[] = {"T","L","R","B"};
		try {
			// The db is a JSON array of pages. Each page is an array of panel objects with integer
			// T, L, R and B.
			JSONArray pagesJson = new JSONArray(comicJsonDb);
			for (int i = 0; i < pagesJson.length(); i++) {

				JSONArray jsonPage  = pagesJson.getJSONArray(i);
				ArrayList<Rect> panels = new ArrayList<Rect>();

				for(int panelNum= 0; panelNum < jsonPage.length(); panelNum++){
					JSONObject panel = jsonPage.getJSONObject(panelNum);

					int top, left, right, bottom;
					top = 	panel.getInt(panelKeys[0]);
					left = 	panel.getInt(panelKeys[1]);
					right = 	panel.getInt(panelKeys[2]);
					bottom = 	panel.getInt(panelKeys[3]);

					panels.add(new Rect(left, top, right, bottom));
				}
				comicPages.add(new ComicPage(panels));
			}
		} catch (JSONException e) {
			Track.trackException(e);
		}
	}

	public void print(){
		for(int i =0 ; i< comicPages.size(); i++){
			ComicPage currPg = comicPages.get(i);
			for(int j =0; j< currPg.comicPage.size(); j++){
				Log.d("panel", currPg.comicPage.get(j).toShortString());
			}
		}

	}

	/**
	 * Get a page at a given index
	 * @param currPageNum Index of page to get
	 * @return Returns the page
	 */
	public ArrayList<Rect> getComicPage(int currPageNum) {
		// Throws IndexOutOfBoundsException for a page index outside 0 to size-1.
		return comicPages.get(currPageNum).comicPage;
	}

}
