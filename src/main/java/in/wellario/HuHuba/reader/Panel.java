/*
 * Holds the layout ComicReader uses for one panel: four RectF areas around it, plus a horizontal
 * and vertical offset and a scale. The four RectF objects are made once in the constructor and
 * kept for the panel's life. The setters copy coordinates into them and reset zeroes them, so they
 * are reused rather than replaced. The getters return those live objects, so a caller that edits
 * one changes the panel itself.
 */
package in.wellario.HuHuba.reader;

import android.graphics.RectF;

/**
 *  Abstraction for holding a single Panel's extents.
 * Holds the rectangles around the panel and also its offset and scale
 * for the purpose of ComicReader
 */

public class Panel {
	float horizontalOffset, verticalOffset, scale;
	RectF leftRect;
	RectF rightRect;
	RectF topRect;
	RectF bottomRect;

	/**
	 * Method to get an instance of Panel
	 */
	public Panel() {
		leftRect = new RectF();
		rightRect = new RectF();
		topRect = new RectF();
		bottomRect = new RectF();
		horizontalOffset = 0;
		verticalOffset = 0;
		// Scale starts at 1, meaning no zoom, with zero offsets meaning no shift.
		scale = 1;
	}

	/**
	 * Returns the panel to its constructor state without allocating: offsets 0, scale 1, and every
	 * rectangle edge 0.
	 */
	public void reset() {
		horizontalOffset = 0;
		verticalOffset = 0;
		scale = 1;
		leftRect.left = 0;
		leftRect.top = 0;
		leftRect.right = 0;
		leftRect.bottom = 0;
		rightRect.left = 0;
		rightRect.right = 0;
		rightRect.top = 0;
		rightRect.bottom = 0;
		topRect.top = 0;
		topRect.left = 0;
		topRect.right = 0;
		topRect.bottom = 0;
		bottomRect.left = 0;
		bottomRect.right = 0;
		bottomRect.top = 0;
		bottomRect.bottom = 0;
	}

	public RectF getLeftRect() {
		return leftRect;
	}

	public RectF getRightRect() {
		return rightRect;
	}

	public RectF getTopRect() {
		return topRect;
	}

	public RectF getBottomRect() {
		return bottomRect;
	}

	public void setLeftRect(RectF lftRect) {
		// Copies the four edges, so the argument RectF is not kept and the caller may reuse it.
		leftRect.top = lftRect.top;
		leftRect.right = lftRect.right;
		leftRect.bottom = lftRect.bottom;
		leftRect.left = lftRect.left;
	}

	public void setRightRect(RectF rghtRect) {
		rightRect.top = rghtRect.top;
		rightRect.left = rghtRect.left;
		rightRect.right = rghtRect.right;
		rightRect.bottom = rghtRect.bottom;
	}

	public void setTopRect(RectF tpRect) {
		topRect.top = tpRect.top;
		topRect.left = tpRect.left;
		topRect.right = tpRect.right;
		topRect.bottom = tpRect.bottom;
	}

	public void setBottomRect(RectF btmRect) {
		bottomRect.top = btmRect.top;
		bottomRect.left = btmRect.left;
		bottomRect.right = btmRect.right;
		bottomRect.bottom = btmRect.bottom;
	}

	public float getHorizontalOffset() {
		return horizontalOffset;
	}

	public void setHorizontalOffset(float horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
	}

	public float getVerticalOffset() {
		return verticalOffset;
	}

	public void setVerticalOffset(float verticalOffset) {
		this.verticalOffset = verticalOffset;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
