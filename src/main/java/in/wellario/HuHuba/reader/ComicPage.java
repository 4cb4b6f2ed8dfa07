package in.wellario.HuHuba.reader;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 *  Abstraction for holding a single Page in a Comic
 * Holds the rectangles of all the panels on the page
 */

public class ComicPage {

	/**
	 * Panel rectangles in their JSON order. The constructor keeps the caller's list, not a copy.
	 */
	ArrayList<Rect> comicPage; 

	/**
	 * 
	 * @param cmcPg Single page in the comic as an ArrayList of rectangles
	 */
	public ComicPage(ArrayList<Rect> cmcPg) {
		this.comicPage = cmcPg;
	}

}
