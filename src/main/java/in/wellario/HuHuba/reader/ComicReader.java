/*
 * Draws a comic page bitmap, read from an expansion zip or, in preview mode, from a file path,
 * either zoomed to one panel at a time or fitted whole to the screen, and moves between panels and
 * pages on taps, swipes and double taps. Each view change is described by a start and an end Panel
 * holding a scale, two offsets and four masking rectangles. A ValueAnimator interpolates between
 * them and calls onAnimationUpdate, which invalidates the view, and onDraw then picks a transform
 * by the current mode constant. The shared matrix field holds the transform last drawn, and pinch,
 * pan, tap hit-testing and the zoom animations all read or change it. currComic and mountedPath or
 * sampleComicPages must be set before initialize or onGridSelect loads a page, and the page and
 * panel position is written to preferences as the reader moves.
 */
package in.wellario.HuHuba.reader;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;

import in.wellario.util.LogUtils;
import in.wellario.util.PrefUtils;
import in.wellario.util.Track;

import java.io.IOException;
import java.io.InputStream;

/**
 * A custom View that is also the update listener of its own animations, so every animation frame
 * leads to a redraw through onAnimationUpdate.
 */
public class ComicReader extends View implements
        ValueAnimator.AnimatorUpdateListener {

    private static String TAG =
            LogUtils.makeLogTag(ComicReader.class);
    /**
     * Drawing and animation modes held in mode; onDraw and createAnimation switch on them, and
     * ZOOM and PAN fall to the default drawing, which uses matrix as it stands.
     */
    static final int NONE = 1;
    static final int ADJUST_BOUNDS = 2;
    static final int PANEL_TO_PANEL = 3;
    static final int PANEL_TO_NEW_PAGE_PANEL = 4;
    static final int PAGE_TO_PAGE = 5;
    static final int ORIENTATION_CHANGE = 6;
    static final int ZOOM = 7;
    static final int PAN = 8;
    /**
     * Animation lengths in milliseconds; ADJUST_BOUNDS runs at half of whichever length is chosen.
     */
    static final int DURATION_SLOW = 800;
    static final int DURATION_FAST = 500;
    /**
     * Comic whose comicPages list holds, for each page, the panel rectangles in page pixels; it
     * must be set before any page is decoded or fitted.
     */
    public Comic currComic;
    /**
     * Zero-based index of the shown page and of the panel within that page; navigation saves both
     * to preferences through savePageAndPanel.
     */
    public int currPanelNum, currPageNum;
    /**
     * One of the mode constants; -1 until a constructor sets NONE.
     */
    int mode = -1;
    /**
     * When true, pages come from the paths in sampleComicPages instead of the zip at mountedPath,
     * and reaching the end finishes the activity without the end dialog.
     */
    boolean previewMode = false;
    /**
     * Preview page paths indexed by page number; the array has room for three.
     */
    String[] sampleComicPages = new String[3];
    boolean showMenuBar = false;
    /**
     * Latest interpolated Panel from panelAnim, read by onDraw in the animated panel modes.
     */
    Panel tween;
    ValueAnimator panelAnim = null;
    /**
     * True while the whole page is fitted to the screen; taps and swipes then turn pages instead
     * of panels.
     */
    boolean isFullPage = false;
    /**
     * Zoom limits of the current page: MIN_SCALE is the whole-page fit and MAX_SCALE is 1.5 times
     * the largest panel fit; both are recomputed whenever the page index changes.
     */
    float MAX_SCALE, MIN_SCALE;
    /**
     * Direction of the PAGE_TO_PAGE slide; true moves the old page out to the left and brings the
     * new one in from the right.
     */
    boolean moveForward = true;
    int count = 0;
    /**
     * ifContext, from the pref_unt_panel preference, makes panel modes paint over the page outside
     * the current panel; bestFitDrag blocks panning while the page is fitted.
     */
    boolean ifContext = true,
            bestFitDrag = false;
    /**
     * Set by onScroll so that the finger lift seen in onTouchEvent knows to animate the page back
     * within bounds.
     */
    boolean isScrolling = false;
    /**
     * Copy of matrix taken at the start of each pinch.
     */
    Matrix savedMatrix;
    /**
     * Path of the expansion zip whose entries are named from the comic id, an underscore, the page
     * index and .jpg.
     */
    public String mountedPath = "";
    GestureDetector touchGesture;
    ScaleGestureDetector pinchGesture;
    /**
     * Size of the drawing area; the display size at first, replaced by the view's own size in
     * onSizeChanged.
     */
    int screenW, screenH;
    /**
     * scale tracks the current zoom but is also overwritten as a side effect of most fit
     * computations; hOffset and vOffset are scratch results of those fits; touchX and touchY keep
     * the last pinch focus for checkBounds.
     */
    float scale, scaleFactor, scaleDelta, oldScale, hOffset, vOffset, touchX,
            touchY, panX, panY, animOldScale;
    /**
     * paint fills the background, draws the page and draws the masks in NONE mode; color draws the
     * masks during animations at full alpha; tempPaint fades out the previous page.
     */
    Paint paint, color, tempPaint;
    /**
     * Width over height of the drawing area; a page or panel with a smaller ratio is fitted to the
     * screen height, any other to the screen width.
     */
    float screenRatio;
    /**
     * True after a pinch zoom; while set, side taps and swipes do nothing and one-finger drags pan
     * the page unless bestFitDrag is set.
     */
    boolean ZOOM_SCALE = false;
    /**
     * Panel animation length chosen from preferences; 0 makes every transition jump straight to
     * its end.
     */
    int DURATION = DURATION_SLOW;
    /**
     * The two ends of the current or next animation; whether their offsets are page pixels or
     * screen pixels depends on the mode that draws them.
     */
    Panel startPanel = new Panel();
    Panel endPanel = new Panel();
    /**
     * Screen margins around the whole-page fit, used to place the page when a pinch snaps back to
     * MIN_SCALE and to map taps to page pixels in full page mode.
     */
    float maxVOffset = 0, maxHOffset = 0;
    /**
     * Bitmap of the current page, and of the page shown before the last navigation so that
     * transitions can draw both at once.
     */
    Bitmap comicPage = null;
    Bitmap previousPage = null;
    /**
     * Transform of the last frame drawn; onDraw rebuilds it in most modes, while the pinch and
     * scroll handlers change it in place.
     */
    Matrix matrix;

    /**
     * Sets up the gesture detectors, paints and screen size and then applies the reader
     * preferences; no page is decoded until initialize or onGridSelect runs.
     */
    public ComicReader(Context context) {
        super(context);
        mode = NONE;
        // The true argument makes the tap detector ignore multitouch, leaving two-finger input to
        // the pinch detector.
        touchGesture = new GestureDetector(getContext(), new GestureListener(),
                null, true);
        pinchGesture = new ScaleGestureDetector(this.getContext(),
                new ScaleListener());
        screenW = getResources().getDisplayMetrics().widthPixels;
        screenH = getResources().getDisplayMetrics().heightPixels;
        scale = 1;
        panY = 0;
        panX = 0;
        vOffset = 0;
        hOffset = 0;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        currPanelNum = 0;
        currPageNum = 0;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        color = new Paint();
        color.setColor(Color.BLACK);
        paint.setColor(Color.BLACK);
        tempPaint = new Paint();
        tempPaint.setColor(color.getColor());

        // Fixed here from the display size and recomputed in onSizeChanged once the view's real
        // size is known.
        screenRatio = (float) screenW / (float) (screenH);

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // pref_unt_panel_anim makes transitions instant and is checked before
        // pref_unt_panel_anim_slow; with neither set, the fast duration is used.
        ifContext = sharedPref.getBoolean("pref_unt_panel", true);
        if (sharedPref.getBoolean("pref_unt_panel_anim", false)) {
            DURATION = 0;
        } else if (sharedPref.getBoolean("pref_unt_panel_anim_slow", false)) {
            DURATION = DURATION_SLOW;
        } else {
            DURATION = DURATION_FAST;
        }
        // pref_unt_panel_color switches the background and mask colour from black to white.
        if (sharedPref.getBoolean("pref_unt_panel_color", false)) {
            color.setColor(Color.WHITE);
            paint.setColor(Color.WHITE);
        } else {
            color.setColor(Color.BLACK);
            paint.setColor(Color.BLACK);
        }
        // Both indices were set to 0 just above, so the level start event is always logged by this
        // constructor.
        if (currPageNum == 0 && currPanelNum == 0) {
            Answers.getInstance().logLevelStart(new LevelStartEvent());
        }
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from a layout,
     * but it logs no level start.
     */
    public ComicReader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = NONE;
        touchGesture = new GestureDetector(getContext(), new GestureListener(),
                null, true);
        pinchGesture = new ScaleGestureDetector(this.getContext(),
                new ScaleListener());
        screenW = getResources().getDisplayMetrics().widthPixels;
        screenH = getResources().getDisplayMetrics().heightPixels;
        scale = 1;
        panY = 0;
        panX = 0;
        vOffset = 0;
        hOffset = 0;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        currPanelNum = 0;
        currPageNum = 0;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        color = new Paint();
        color.setColor(Color.BLACK);
        paint.setColor(Color.BLACK);
        tempPaint = new Paint();
        tempPaint.setColor(color.getColor());

        screenRatio = (float) screenW / (float) (screenH);

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        ifContext = sharedPref.getBoolean("pref_unt_panel", true);
        if (sharedPref.getBoolean("pref_unt_panel_anim", false)) {
            DURATION = 0;
        } else if (sharedPref.getBoolean("pref_unt_panel_anim_slow", false)) {
            DURATION = DURATION_SLOW;
        } else {
            DURATION = DURATION_FAST;
        }
        if (sharedPref.getBoolean("pref_unt_panel_color", false)) {
            color.setColor(Color.WHITE);
            paint.setColor(Color.WHITE);
        } else {
            color.setColor(Color.BLACK);
            paint.setColor(Color.BLACK);
        }
    }

    /**
     * Sends a tracking event under a fixed category with the gesture name as both action and
     * label.
     */
    public void registerEvent(String event) {
        Track.trackEvent("getstures", event, event);
    }

    /**
     * Reads the reader preferences and sets up the current page and panel
     * for display.
     **/

    public void initialize() {
        // Check preferences and set various options
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // Preferences are read again so that changes made after construction take effect.
        ifContext = sharedPref.getBoolean("pref_unt_panel", true);
        if (sharedPref.getBoolean("pref_unt_panel_anim", false)) {
            DURATION = 0;
        } else if (sharedPref.getBoolean("pref_unt_panel_anim_slow", false)) {
            DURATION = DURATION_SLOW;
        } else {
            DURATION = DURATION_FAST;
        }
        if (sharedPref.getBoolean("pref_unt_panel_color", false)) {
            color.setColor(Color.WHITE);
            paint.setColor(Color.WHITE);
        } else {
            color.setColor(Color.BLACK);
            paint.setColor(Color.BLACK);
        }

        // The full page branch of setPanels reads comicPage, so the page is decoded first; passing
        // the current panel as both ends gives a NONE draw of that panel with no movement.
        setComicPage(currPageNum);
        setPanels(currPanelNum, currPanelNum, currPageNum, currPageNum);
        mode = NONE;
        // getMinScale also resets maxHOffset and maxVOffset for this page, and both limits read
        // currPageNum.
        MIN_SCALE = getMinScale();
        MAX_SCALE = getMaxScale();

        refresh();
    }

    /**
     * Method to Get The Current Panel that is selected. A Valid Panel Must Be
     * Current no checks for valid current panel will be performed
     **/

    public Rect getCurrentPanel() {
        // Looks up the rectangle, in page pixels, of the current panel on the current page.
        return currComic.comicPages.get(currPageNum).comicPage
                .get(currPanelNum);
    }

    /**
     * Sets the start and end panels used by the panel animation.
     */

    public void setPanels(int currentComicPanel, int nextComicPanel,
                          int currentComicPage, int nextComicPage) {
        // No checks are being performed for valid values
        Rect currentPanel = currComic.comicPages.get(currentComicPage).comicPage
                .get(currentComicPanel);
        Rect nextPanel = currComic.comicPages.get(nextComicPage).comicPage
                .get(nextComicPanel);
        LogUtils.LOGD(TAG, "Current Panel: " + currentPanel.toShortString());
        LogUtils.LOGD(TAG, "Next Panel: " + nextPanel.toShortString());
        // Each end is converted to a screen fit. In full page mode each call refits the whole page
        // instead, so start and end end up as equal full-page Panels and the transition shows no
        // movement.
        startPanel = getScaledDisplayPanel(currentPanel);
        endPanel = getScaledDisplayPanel(nextPanel);

    }

    /**
     * Gives you a ready to render panel to use in animation. In full page mode
     * the whole page is fitted to the screen instead of the given panel.
     *
     * @param panel
     * @return Returns a Ready to render panel or fullpage according to whether
     * full page mode or panel mode
     */
    public Panel getScaledDisplayPanel(Rect panel) {
        Panel scaledPanel;
        // Full page mode ignores the panel argument: it decodes the current page again, refits it
        // and, as side effects, resets the limits, flags and startPanel.
        if (isFullPage) {
            setComicPage(currPageNum);
            mode = NONE;
            MIN_SCALE = getMinScale();
            MAX_SCALE = getMaxScale();
            bestFitDrag = true;
            startPanel = endPanel;
            float imgPartRatio = (float) (comicPage.getWidth())
                    / (float) (comicPage.getHeight());
            float leftOffset, topOffset;
            // Local ratio recomputed from the current screen size; it shadows the field of the
            // same name.
            float screenRatio = (float) screenW / screenH;
            // Example: a 1000x1500 page (ratio 0.667) on a 1080x1920 screen (0.5625) is fitted to
            // the width, with scale 1.08 and topOffset (1920 - 1620) / 2 = 150.
            if (Float.compare(screenRatio, imgPartRatio) > 0) {
                scale = (float) screenH / (float) comicPage.getHeight();
                leftOffset = ((screenW - (scale * comicPage.getWidth())) / 2);
                topOffset = 0;
            } else {
                scale = (float) screenW / (float) comicPage.getWidth();
                leftOffset = 0;
                topOffset = ((screenH - (scale * comicPage.getHeight())) / 2);
            }
            maxHOffset = leftOffset;
            maxVOffset = topOffset;
            MIN_SCALE = scale;

            bestFitDrag = true;
            ZOOM_SCALE = false;
            isFullPage = true;
            endPanel = new Panel();
            endPanel.scale = scale;
            // Masks cover the margins around the fitted page; the bottom mask starts where the
            // scaled page ends.
            endPanel.leftRect = new RectF(0, 0, leftOffset, screenH);
            endPanel.topRect = new RectF(0, 0, screenW, topOffset);
            endPanel.rightRect = new RectF(screenW - leftOffset, 0, screenW,
                    screenH);
            endPanel.bottomRect = new RectF(0, (scale * comicPage.getHeight())
                    + topOffset, screenW, screenH);
            // Offsets are stored in page pixels and negated because NONE and the panel animations
            // translate by minus the offset before scaling: -(-150 / 1.08) times 1.08 puts the
            // page top 150 pixels down.
            endPanel.horizontalOffset = -leftOffset / scale;
            endPanel.verticalOffset = -topOffset / scale;
            scaledPanel = endPanel;
        } else {
            // The panel is fitted so that it fills one screen dimension and is centred in the
            // other.
            scaledPanel = new Panel();
            RectF leftF = new RectF();
            RectF rightF = new RectF();
            RectF topF = new RectF();
            RectF bottomF = new RectF();
            float imgPartRatio = (float) (panel.width()) / (float) panel.height();
            float leftOffset, topOffset;
            boolean horizontalMove = false;
            // Example: panel (100,200)-(500,1000) is 400x800, ratio 0.5, on a 1080x1920 screen, so
            // it is fitted to the height with scale 2.4 and leftOffset (1080 - 960) / 2 = 60.
            if (Float.compare(screenRatio, imgPartRatio) > 0) {
                scale = (float) screenH / (float) panel.height();
                leftOffset = ((screenW - (scale * panel.width())) / 2);
                topOffset = 0;
                horizontalMove = true;
            } else {
                scale = (float) screenW / (float) panel.width();
                leftOffset = 0;
                topOffset = ((screenH - (scale * panel.height())) / 2);
                horizontalMove = false;
            }

            if (horizontalMove) {
                // The offset is the page x that lands on screen x 0: 100 - 60 / 2.4 = 75, so page
                // x 100 draws at (100 - 75) * 2.4 = 60.
                hOffset = panel.left - (((screenW - (scale * panel.width())) / 2)) / scale;
                vOffset = panel.top;
                // Top and bottom masks collapse to zero height, while the left and right masks
                // cover the side margins, 0..60 and 1020..1080 in the example.
                topF.top = 0;
                topF.bottom = 0;
                topF.left = 0;
                topF.right = screenW;

                bottomF.top = screenH;
                bottomF.left = 0;
                bottomF.right = screenW;
                bottomF.bottom = screenH;

                leftF.top = 0;
                leftF.left = 0;
                leftF.right = leftOffset;
                leftF.bottom = screenH;

                rightF.top = 0;
                rightF.left = screenW - leftOffset;
                rightF.right = screenW;
                rightF.bottom = screenH;

            } else {
                // Fitted to the width, the panel's left edge sits at screen x 0 and the vertical
                // margins are masked instead of the side ones.
                hOffset = panel.left;
                vOffset = panel.top - ((screenH - (scale * panel.height())) / 2) / scale;
                leftF.top = 0;
                leftF.left = 0;
                leftF.right = 0;
                leftF.bottom = screenH;

                rightF.top = 0;
                rightF.bottom = screenH;
                rightF.right = screenW;
                rightF.left = screenW;

                topF.top = 0;
                topF.left = 0;
                topF.right = screenW;
                topF.bottom = topOffset;

                bottomF.top = screenH - topOffset;
                bottomF.left = 0;
                bottomF.right = screenW;
                bottomF.bottom = screenH;
            }
            scaledPanel.scale = scale;
            scaledPanel.horizontalOffset = hOffset;
            scaledPanel.verticalOffset = vOffset;
            scaledPanel.leftRect = leftF;
            scaledPanel.rightRect = rightF;
            scaledPanel.topRect = topF;
            scaledPanel.bottomRect = bottomF;

        }

        return scaledPanel;
    }

    /**
     * Invalidates the whole view so that it is redrawn.
     **/

    public void refresh() {
        // Invalidating the whole drawing area makes Android call onDraw.
        this.invalidate(0, 0, screenW, screenH);
    }

    // Animates the page back within the screen bounds after a drag or pinch
    private void adjustDrag(boolean ifCalledFromAdjustBounds) {
        // Called when a drag ends with false, or from checkBounds with true so the startPanel it
        // already set is kept.
        float[] matVals = new float[9];
        float[] matSavedVals = new float[9];
        matrix.getValues(matVals);
        savedMatrix.getValues(matSavedVals);
        // These are screen-pixel values taken from the matrix, which match the
        // scale-then-translate order that ADJUST_BOUNDS uses when drawing.
        float currentScale = matVals[Matrix.MSCALE_X];
        float currHOffset = matVals[Matrix.MTRANS_X];
        float currVOffset = matVals[Matrix.MTRANS_Y];
        mode = ADJUST_BOUNDS;
        if (!ifCalledFromAdjustBounds) {
            startPanel = new Panel();
            startPanel.setScale(currentScale);
            startPanel.setHorizontalOffset(currHOffset);
            startPanel.setVerticalOffset(currVOffset);

        }
        bestFitDrag = false;
        // Calculate the left and right boundaries for dragging
        float dragHOffset = (screenW - (scale * comicPage.getWidth())) / 2;
        float dragVOffset = (screenH - (scale * comicPage.getHeight())) / 2;
        // The allowed margin is half the empty space when the scaled page is smaller than the
        // screen, and 0 otherwise; the page size here comes from the scale field rather than from
        // the matrix.
        if (dragHOffset < 0) {
            dragHOffset = 0;
        }
        if (dragVOffset < 0) {
            dragVOffset = 0;
        }
        float leftOff = 0, topOff = 0;
        // A left or top edge that lies further in than the margin is pulled back. Example: screen
        // 1080 wide, page 800 wide at scale 2 gives 1600 pixels and margin 0, so a left edge at 50
        // gives leftOff -50.
        if (Float.compare(currHOffset, dragHOffset) > 0) {
            leftOff = dragHOffset - (currHOffset);
        }
        if (Float.compare(currVOffset, dragVOffset) > 0) {

            topOff = dragVOffset - (currVOffset);
        }

        float bottomOff = 0;
        float rightOff = 0;
        // Gap between the page's right edge and the screen's right edge. With the same page at x
        // -600, the right edge is at 1000, leaving 80, so rightOff is 80 and the page ends at
        // -520.
        float rightEmptySpace = screenW
                - ((scale * (comicPage.getWidth())) + currHOffset);
        float bottomEmptySpace = screenH
                - (((scale * (comicPage.getHeight())) + currVOffset));

        // Checking if image has moved away from bounds to right or left
        if (Float.compare(rightEmptySpace, dragHOffset) > 0) {
            rightOff = (rightEmptySpace - dragHOffset);

        }

        // Do same for top or bottom;
        if (Float.compare(bottomEmptySpace, dragVOffset) > 0) {
            bottomOff = (bottomEmptySpace - dragVOffset);

        }

        // Both corrections go into matrix at once, but ADJUST_BOUNDS draws the animated value, so
        // the user sees the move through the animation.
        matrix.postTranslate(leftOff, topOff);

        matrix.postTranslate(rightOff, bottomOff);
        matrix.getValues(matVals);
        endPanel = new Panel();
        endPanel.setScale(matVals[Matrix.MSCALE_X]);
        endPanel.setVerticalOffset(matVals[Matrix.MTRANS_Y]);
        endPanel.setHorizontalOffset(matVals[Matrix.MTRANS_X]);
        mode = ADJUST_BOUNDS;
        startAnimation();

    }

    /**
     * Runs when a pinch ends: below MIN_SCALE the page snaps back to the whole-page fit, above
     * MAX_SCALE it shrinks to MAX_SCALE around the last pinch focus, and otherwise it is only
     * pulled back within bounds; each case is animated from the current matrix state.
     */
    private void checkBounds() {
        float[] matVals = new float[9];
        float[] matSavedVals = new float[9];
        matrix.getValues(matVals);
        savedMatrix.getValues(matSavedVals);
        float currentScale = matVals[Matrix.MSCALE_X];
        float currHOffset = matVals[Matrix.MTRANS_X];
        float currVOffset = matVals[Matrix.MTRANS_Y];
        mode = ADJUST_BOUNDS;
        startPanel = new Panel();
        startPanel.setScale(currentScale);
        startPanel.setHorizontalOffset(currHOffset);
        startPanel.setVerticalOffset(currVOffset);
        bestFitDrag = false;
        // MIN_SCALE and the maxHOffset and maxVOffset margins come from the same fit, so this end
        // state shows the whole page centred; onAnimationUpdate then switches to full page mode
        // once scale equals MIN_SCALE.
        if (Float.compare(scale, MIN_SCALE) < 0) {
            // If the scale is less than Min Scale then adjust Bounds
            scale = MIN_SCALE;
            bestFitDrag = true;
            isFullPage = true;
            // Set Scaled To Min Scale. Set Drag Mode To Best Fit
            matrix.reset();
            matrix.postScale(MIN_SCALE, MIN_SCALE);
            matrix.postTranslate(maxHOffset, maxVOffset);
            matrix.getValues(matVals);
            endPanel = new Panel();
            endPanel.setScale(matVals[Matrix.MSCALE_X]);
            endPanel.setVerticalOffset(matVals[Matrix.MTRANS_Y]);
            endPanel.setHorizontalOffset(matVals[Matrix.MTRANS_X]);
            mode = ADJUST_BOUNDS;
            startAnimation();

        } else if (Float.compare(scale, MAX_SCALE) > 0) {
            scale = MAX_SCALE;
            // Scaling by the ratio of the target to the matrix scale around the focus keeps the
            // pinched point still. Example: matrix scale 10 with MAX_SCALE 8 scales by 0.8.
            matrix.postScale(scale / currentScale, scale / currentScale, touchX,
                    touchY);
            matrix.getValues(matVals);
            endPanel = new Panel();
            endPanel.setScale(matVals[Matrix.MSCALE_X]);
            endPanel.setVerticalOffset(matVals[Matrix.MTRANS_Y]);
            endPanel.setHorizontalOffset(matVals[Matrix.MTRANS_X]);
            mode = ADJUST_BOUNDS;
            // adjustDrag(true) keeps the startPanel set above and replaces this endPanel with one
            // that is also inside the bounds.
            adjustDrag(true);
        } else {
            adjustDrag(false);
        }

    }

    /**
     * Normal Dispatch or Drawing of View By Android When View is Invalidated
     * Will Draw View According to Conditions. Do Not Call Directly Call Refresh
     * Instead to change views
     **/
    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {// Called only when invalidated
        // Two offset conventions are used: NONE and the panel modes translate by minus the Panel
        // offsets, in page pixels, and then scale, while ADJUST_BOUNDS, PAGE_TO_PAGE and
        // ORIENTATION_CHANGE scale first and translate by screen pixels. Each case leaves matrix
        // holding the transform of the last bitmap it drew.
        canvas.save();
        // Will Clear Canvas When Background Will Be Applied Use This Method
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The canvas is cleared and then filled with the background colour chosen from
        // preferences.
        canvas.drawColor(paint.getColor());
        float alphaVal = 0;
        switch (mode) {
            case NONE: {
                // Page x equal to endPanel.horizontalOffset lands on screen x 0.
                matrix.reset();
                matrix.postTranslate(-endPanel.horizontalOffset,
                        -endPanel.verticalOffset);
                matrix.postScale(endPanel.scale, endPanel.scale);
                canvas.drawBitmap(comicPage, matrix, paint);
                // Masks are drawn in the background colour and hide the page outside the current
                // panel.
                if (ifContext) {
                    canvas.drawRect(endPanel.bottomRect, paint);
                    canvas.drawRect(endPanel.leftRect, paint);
                    canvas.drawRect(endPanel.rightRect, paint);
                    canvas.drawRect(endPanel.topRect, paint);
                }
                break;
            }

            case ADJUST_BOUNDS:
                // The animated value keeps its end value once the animation is over, so this mode
                // goes on showing the final state until mode changes.
                tween = (Panel) panelAnim.getAnimatedValue();
                matrix.reset();
                matrix.postScale(tween.scale, tween.scale);
                matrix.postTranslate(tween.horizontalOffset,
                        tween.verticalOffset);
                canvas.drawBitmap(comicPage, matrix, paint);

                break;
            case PANEL_TO_PANEL: {
                tween = (Panel) panelAnim.getAnimatedValue();
                matrix.reset();
                matrix.postTranslate(-tween.horizontalOffset,
                        -tween.verticalOffset);
                matrix.postScale(tween.scale, tween.scale);
                canvas.drawBitmap(comicPage, matrix, paint);

                if (ifContext) {
                    // Animated masks use color, which matches the background colour but never has
                    // its alpha changed by the cross-fade.
                    canvas.drawRect(tween.bottomRect, color);
                    canvas.drawRect(tween.leftRect, color);
                    canvas.drawRect(tween.rightRect, color);
                    canvas.drawRect(tween.topRect, color);
                }
                break;
            }

            case PANEL_TO_NEW_PAGE_PANEL: {

                tween = (Panel) panelAnim.getAnimatedValue();
                // Cross-fade: at fraction 0.25 the new page draws at alpha 63 and the old page at
                // 191.
                alphaVal = (panelAnim.getAnimatedFraction() * 255);
                int revAlpha = (int) ((1 - panelAnim.getAnimatedFraction()) * 255);
                paint.setAlpha((int) alphaVal);
                tempPaint.setAlpha(revAlpha);
                matrix.reset();
                // The old page is drawn with startPanel and the new page with endPanel, both
                // fixed; only the masks follow the interpolated Panel.
                matrix.postTranslate(-startPanel.horizontalOffset,
                        -startPanel.verticalOffset);
                matrix.postScale(startPanel.scale, startPanel.scale);
                canvas.drawBitmap(previousPage, matrix, tempPaint);
                matrix.reset();
                matrix.postTranslate(-endPanel.horizontalOffset,
                        -endPanel.verticalOffset);
                matrix.postScale(endPanel.scale, endPanel.scale);
                canvas.drawBitmap(comicPage, matrix, paint);
                if (ifContext) {
                    canvas.drawRect(tween.bottomRect, color);
                    canvas.drawRect(tween.leftRect, color);
                    canvas.drawRect(tween.rightRect, color);
                    canvas.drawRect(tween.topRect, color);
                }
                break;

            }
            case PAGE_TO_PAGE: {
                // shiftDelta runs from 0 to screenW - 1. Moving forward, the old page moves left
                // by it and the new page starts one screen width to the right; at 540 on a
                // 1080-wide screen each has moved half way.
                float shiftDelta = (Float) panelAnim.getAnimatedValue();
                if (moveForward) {
                    matrix.reset();
                    matrix.postScale(startPanel.scale, startPanel.scale);

                    matrix.postTranslate(startPanel.horizontalOffset
                            - shiftDelta, startPanel.verticalOffset);
                    canvas.drawBitmap(previousPage, matrix, paint);
                    matrix.reset();
                    matrix.postScale(endPanel.scale, endPanel.scale);

                    matrix.postTranslate(-shiftDelta + screenW
                            + endPanel.horizontalOffset, endPanel.verticalOffset);
                    canvas.drawBitmap(comicPage, matrix, paint);
                } else {
                    // Moving back, the old page slides right and the new page comes in from the
                    // left.
                    matrix.reset();
                    matrix.postScale(startPanel.scale, startPanel.scale);

                    matrix.postTranslate(startPanel.horizontalOffset
                            + shiftDelta, startPanel.verticalOffset);
                    canvas.drawBitmap(previousPage, matrix, paint);
                    matrix.reset();
                    matrix.postScale(endPanel.scale, endPanel.scale);

                    matrix.postTranslate(shiftDelta - screenW
                            + endPanel.horizontalOffset, endPanel.verticalOffset);
                    canvas.drawBitmap(comicPage, matrix, paint);
                }
                break;
            }
            case ORIENTATION_CHANGE: {
                // After a size change while zoomed, the page is drawn with endPanel as a
                // screen-space transform; the case then falls through to the default, which draws
                // with the matrix just built.
                matrix.reset();
                matrix.postScale(endPanel.scale, endPanel.scale);
                matrix.postTranslate(endPanel.horizontalOffset,
                        endPanel.verticalOffset);
                canvas.drawBitmap(comicPage, matrix, paint);
                // falls through
            }
            default: {
                // ZOOM and PAN draw with the matrix that the pinch and scroll handlers changed.
                canvas.drawBitmap(comicPage, matrix, paint);
                break;
            }

        }
        // restore the canvas position to original position
        canvas.restore();
        super.onDraw(canvas);
    }

    public void savePageAndPanel(int pageNum, int panelNum) {

        // Stores the page and the panel in preferences, keyed by the comic id.
        PrefUtils.setPageNumber(getContext(), currComic.comicId, pageNum);
        PrefUtils.setPanelNumber(getContext(), currComic.comicId, panelNum);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event so it can notice a second finger at any time; the
        // tap detector only gets single-pointer events while no pinch runs.
        pinchGesture.onTouchEvent(event);
        boolean result = pinchGesture.isInProgress();
        if (!result) {
            // Single finger gestures are only handled when not pinching
            if (event.getPointerCount() <= 1) {
                result = touchGesture.onTouchEvent(event);
            } else {
                result = false;
            }
        }
        // When a pan ends, the page is animated back within bounds.
        if (event.getAction() == MotionEvent.ACTION_UP && isScrolling) {
            isScrolling = false;
            adjustDrag(false);
        }
        return result;
    }

    /**
     * Handles Pinch Scaling and Rigid Pinch Animation On Release
     **/
    public class ScaleListener implements
            ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false makes the detector skip the gesture while the menu bar is shown.
            if (showMenuBar) {
                return false;
            }
            // A pinch leaves both panel and full page modes, and the matrix copy is taken before
            // any scaling.
            mode = ZOOM;
            savedMatrix.reset();
            savedMatrix.set(matrix);
            bestFitDrag = false;
            isFullPage = false;
            ZOOM_SCALE = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (showMenuBar) {
                return false;
            }
            scaleFactor = detector.getScaleFactor();
            // scale accumulates the factors of the gesture and is clamped between 0.3 and 1.5
            // times MAX_SCALE, for example 9 when MAX_SCALE is 6.
            scale *= scaleFactor;
            touchX = detector.getFocusX();
            touchY = detector.getFocusY();
            boolean require = true;

            if (scale < 0.3f) {
                scale = 0.3f;
                require = false;

            }
            if (scale > MAX_SCALE * 1.5f) {
                require = false;
                scale = MAX_SCALE * 1.5f;
            }
            // A clamped step leaves the matrix unscaled for that event.
            if (require) {
                matrix.postScale(scaleFactor, scaleFactor, touchX, touchY);
            }

            refresh();
            return true;

        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            registerEvent("scale");
            if (showMenuBar) {
                return;
            }
            // checkBounds settles the zoom with an animation.
            checkBounds();
        }
    }

    /**
     * Event Handling For All Touch Based Animations
     **/
    public class GestureListener implements GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener {

        /**
         * Minimum distance in pixels and speed in pixels per second for a fling to count as a
         * swipe.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets GestureDetector go on to report taps, scrolls
            // and flings for the same gesture.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            // After a pinch or in full page mode, a double tap zooms into the panel under the
            // finger; otherwise it zooms out to the whole page. PANEL_TO_PANEL is used in both
            // cases because both ends are page-pixel Panels.
            registerEvent("doubleTap");
            ((ReaderActivity) getContext()).showOrHideMenuBar(1);
            if (!showMenuBar) {
                mode = PANEL_TO_PANEL;
                if (ZOOM_SCALE) {
                    ZOOM_SCALE = false;
                    isFullPage = false;
                    float x = event.getX();
                    float y = event.getY();
                    int panel = getCurrentPanel(x, y);
                    currPanelNum = panel;
                    zoomInToPanel(panel);
                } else {
                    if (isFullPage) {
                        float x = event.getX();
                        float y = event.getY();
                        int panel = getCurrentPanel(x, y);

                        isFullPage = false;
                        ZOOM_SCALE = false;
                        currPanelNum = panel;
                        zoomInToPanel(panel);
                    } else {
                        zoomToFullScreen();
                        isFullPage = true;
                        ZOOM_SCALE = false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Double-tap events are reported handled unless the menu bar is shown.
            if (showMenuBar) {
                return false;
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Taps in the middle third call showOrHideMenuBar(0) instead of moving; taps right of
            // the middle step forward and taps left of it step back, by panel in panel mode and by
            // page in full page mode. Side taps move nothing while ZOOM_SCALE is set.
            registerEvent("singleTap");
            ((ReaderActivity) getContext()).showOrHideMenuBar(1);
            if (!showMenuBar) {

                int touchPoint = (int) event.getX();
                // If In ZOOM mode Left Right Tap Should not Work
                int prevPanel = currPanelNum, prevPage = currPageNum;
                // The old bitmap is kept before any page change so the transitions can still draw
                // it.
                previousPage = comicPage;
                if (touchPoint > screenW / 3 && touchPoint < screenW * 2 / 3) {
                    // TO show the Custom Set Bar
                    if (!pinchGesture.isInProgress()) {
                        ((ReaderActivity) getContext()).showOrHideMenuBar(0);
                    }
                    return true;
                }
                if (!ZOOM_SCALE) {

                    if (!isFullPage) {
                        if (touchPoint > screenW / 2) {
                            currPanelNum++;
                        } else {
                            currPanelNum--;
                        }

                        // Past the last panel: on the last page the index steps back and the end
                        // dialog is shown; otherwise the next page opens at its first panel with a
                        // cross-fade.
                        if (currPanelNum > currComic.getComicPage(currPageNum)
                                .size() - 1) {
                            if (currPageNum == currComic.comicPages.size() - 1) {
                                // In case last page came but just go forward
                                currPanelNum--;
                                savePageAndPanel(currPageNum, currPanelNum);
                                showDialog();
                            } else {
                                currPageNum++;
                                // Both limits read currPageNum, so they are computed after it
                                // changes.
                                MIN_SCALE = getMinScale();
                                MAX_SCALE = getMaxScale();
                                currPanelNum = 0;
                                savePageAndPanel(currPageNum, currPanelNum);
                                // setComicPage replaces comicPage while previousPage still holds
                                // the old bitmap; setPanels then fits the old page's panel as the
                                // start and the new page's first panel as the end.
                                setComicPage(currPageNum);
                                setPanels(prevPanel, currPanelNum, prevPage,
                                        currPageNum);
                                mode = PANEL_TO_NEW_PAGE_PANEL;
                                startAnimation();
                            }
                        } else if (currPanelNum < 0) {

                            // Before the first panel of the first page the position is clamped to
                            // 0 and nothing is animated.
                            if (currPageNum == 0) {
                                currPanelNum = 0;
                                currPageNum = 0;
                                savePageAndPanel(currPageNum, currPanelNum);
                            } else {
                                currPageNum--;
                                MIN_SCALE = getMinScale();
                                MAX_SCALE = getMaxScale();
                                // Going back opens the previous page at its last panel.
                                currPanelNum = currComic.comicPages
                                        .get(currPageNum).comicPage.size() - 1;
                                setComicPage(currPageNum);
                                savePageAndPanel(currPageNum, currPanelNum);
                                setPanels(prevPanel, currPanelNum, prevPage,
                                        currPageNum);
                                mode = PANEL_TO_NEW_PAGE_PANEL;
                                startAnimation();
                            }
                        } else {
                            // A move within the page animates between the two panel fits.
                            mode = PANEL_TO_PANEL;
                            setPanels(prevPanel, currPanelNum, currPageNum,
                                    currPageNum);
                            savePageAndPanel(currPageNum, currPanelNum);
                            startAnimation();
                        }
                        return true;
                    } else {
                        // Full page mode moves by a whole page: moveForward picks the slide
                        // direction and movetoPage builds both page fits.
                        if (touchPoint > screenW / 2) {
                            currPageNum++;
                            currPanelNum = 0;
                        } else {
                            currPageNum--;
                            currPanelNum = 0;
                        }
                        // Past the last page the index is clamped and the end dialog is shown;
                        // before the first page it is clamped to 0 without animation.
                        if (currPageNum > currComic.comicPages.size() - 1) {
                            currPageNum = currComic.comicPages.size() - 1;
                            savePageAndPanel(currPageNum, currPanelNum);
                            showDialog();
                        } else if (currPageNum < 0) {
                            currPageNum = 0;
                            savePageAndPanel(currPageNum, currPanelNum);
                        } else {
                            if (prevPage > currPageNum) {
                                moveForward = false;
                            } else {
                                moveForward = true;
                            }
                            // MOVE To Page To page transition
                            MIN_SCALE = getMinScale();
                            MAX_SCALE = getMaxScale();
                            mode = PAGE_TO_PAGE;
                            isFullPage = true;
                            savePageAndPanel(currPageNum, currPanelNum);
                            movetoPage(prevPage, currPageNum);
                            startAnimation();
                        }
                    }
                }
            }
            return false;

        }

        /**
         * Zooms out so that the whole page fits the screen.
         **/

        private void zoomToFullScreen() {
            // The current endPanel becomes the start so the animation begins from what is shown;
            // the page is then fitted as in getScaledDisplayPanel, with page-pixel offsets.
            registerEvent("zoomMode");
            bestFitDrag = true;
            startPanel = endPanel;
            float imgPartRatio = (float) (comicPage.getWidth())
                    / (float) (comicPage.getHeight());
            float leftOffset, topOffset;
            MIN_SCALE = getMinScale();
            if (Float.compare(screenRatio, imgPartRatio) > 0) {
                scale = (float) screenH / (float) comicPage.getHeight();
                leftOffset = ((screenW - (scale * comicPage.getWidth())) / 2);
                topOffset = 0;
            } else {
                scale = (float) screenW / (float) comicPage.getWidth();
                leftOffset = 0;
                topOffset = ((screenH - (scale * comicPage.getHeight())) / 2);
            }
            maxHOffset = leftOffset;
            maxVOffset = topOffset;
            MIN_SCALE = scale;
            bestFitDrag = true;
            ZOOM_SCALE = false;
            isFullPage = true;
            endPanel = new Panel();
            endPanel.setScale(MIN_SCALE);
            endPanel.setLeftRect(new RectF(0, 0, leftOffset, screenH));
            endPanel.setTopRect(new RectF(0, 0, screenW, topOffset));
            endPanel.setRightRect(new RectF(screenW - leftOffset, 0, screenW,
                    screenH));
            endPanel.setBottomRect(new RectF(0,
                    (scale * comicPage.getHeight()) + topOffset, screenW,
                    screenH));
            endPanel.setHorizontalOffset(-leftOffset / scale);
            endPanel.setVerticalOffset(-topOffset / scale);
            startAnimation();

        }

        private void zoomInToPanel(int panel) {
            // Converts the current matrix into a page-pixel Panel so the animation starts where
            // the view is. Example: matrix scale 2 with translation -400 gives offset 200, and the
            // NONE-style draw of -200 times 2 gives -400 again.
            float[] matVals = new float[9];
            matrix.getValues(matVals);

            float currH = matVals[Matrix.MTRANS_X];
            float currV = matVals[Matrix.MTRANS_Y];
            float currScale = matVals[Matrix.MSCALE_X];
            startPanel = new Panel();
            startPanel.setScale(currScale);
            startPanel.setHorizontalOffset(-currH / currScale);
            startPanel.setVerticalOffset(-currV / currScale);
            // The start masks have zero size, so no margin is covered when the animation begins.
            startPanel.setLeftRect(new RectF(0, 0, 0, screenH));
            startPanel.setRightRect(new RectF(screenW, 0, screenW, screenH));
            startPanel.setTopRect(new RectF(0, 0, screenW, 0));
            startPanel.setBottomRect(new RectF(0, screenH, screenW, screenH));
            endPanel = getScaledDisplayPanel(currComic.comicPages
                    .get(currPageNum).comicPage.get(panel));
            startAnimation();

        }

        /**
         * Maps a screen point to page pixels and returns the panel containing it. Example: matrix
         * scale 2, translation (-400, -300) and a tap at (100, 50) give page point (250, 175).
         * In full page mode the fitted margins and scale are used instead.
         */
        private int getCurrentPanel(float x, float y) {
            float[] matVals = new float[9];
            matrix.getValues(matVals);
            float currH = matVals[Matrix.MTRANS_X];
            float currV = matVals[Matrix.MTRANS_Y];
            float currScale = matVals[Matrix.MSCALE_X];
            int comicX = (int) ((x - currH) / (currScale));
            int comicY = (int) ((y - currV) / (currScale));
            // In full page mode the fit margins and the scale field are used instead of the
            // matrix.
            if (isFullPage) {
                comicX = (int) ((x - maxHOffset) / scale);
                comicY = (int) ((y - maxVOffset) / scale);
            }
            int i = 0, sz = currComic.comicPages.get(currPageNum).comicPage
                    .size();
            // When panels overlap, the first one in the list that contains the point is returned.
            for (i = 0; i < sz; i++) {
                if (currComic.comicPages.get(currPageNum).comicPage.get(i)
                        .contains(comicX, comicY)) {
                    return i;
                }
            }
            // No panel contains the point, so pick the nearest one
            float nearestDistance = (comicPage.getWidth() + comicPage
                    .getHeight()) * MAX_SCALE;
            // The distance to a panel is the smaller Manhattan distance to its top-left or
            // bottom-right corner: a tap at (50,50) and panel (100,0)-(300,200) give 100 and 400,
            // so 100. An empty panel list returns 0.
            int nearestIndx = 0;
            Rect currRect;
            for (i = 0; i < sz; i++) {
                currRect = currComic.comicPages.get(currPageNum).comicPage
                        .get(i);
                float distance = Math.min((Math.abs(comicX - currRect.left) + Math
                                .abs(comicY - currRect.top)),
                        (Math.abs(comicX - currRect.right) + Math.abs(comicY
                                - currRect.bottom)));
                if (Float.compare(distance, nearestDistance) < 0) {
                    nearestDistance = distance;
                    nearestIndx = i;
                }
            }

            return nearestIndx;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            ((ReaderActivity) getContext()).showOrHideMenuBar(1);
            // Flings are ignored but reported handled while the menu bar is shown or a pinch runs.
            if (showMenuBar || pinchGesture.isInProgress()) {
                return true;
            }
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger of the horizontal and vertical movement decides the direction; a
                // rightward fling steps back and a leftward one steps forward.
                if (Float.compare(Math.abs(diffX), Math.abs(diffY)) > 0) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD
                            && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD
                        && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Vertical swipes only log an event.
                    if (diffY > 0) {
                        onSwipeTop();
                    } else {
                        onSwipeBottom();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // An exception is printed and result keeps the value it had at that point.
                exception.printStackTrace();
            }
            return result;
        }

        private void onSwipeTop() {
            registerEvent("swipeTop");

        }

        private void onSwipeBottom() {
            registerEvent("swipeBottom");

        }

        private void onSwipeLeft() {

            // Steps forward like a tap on the right side: next panel, next page at its first
            // panel, or next page in full page mode.
            registerEvent("swipeLeft");
            int prevPanel = currPanelNum, prevPage = currPageNum;
            previousPage = comicPage;
            if (!ZOOM_SCALE) {

                if (!isFullPage) {

                    currPanelNum++;
                    if (currPanelNum > currComic.getComicPage(currPageNum)
                            .size() - 1) {
                        // On the last panel of the last page the index steps back and the end
                        // dialog is shown.
                        if (currPageNum == currComic.comicPages.size() - 1) {
                            currPanelNum--;
                            showDialog();
                        } else {
                            currPageNum++;
                            MIN_SCALE = getMinScale();
                            MAX_SCALE = getMaxScale();
                            currPanelNum = 0;
                            savePageAndPanel(currPageNum, currPanelNum);
                            setComicPage(currPageNum);
                            setPanels(prevPanel, currPanelNum, prevPage,
                                    currPageNum);
                            mode = PANEL_TO_NEW_PAGE_PANEL;
                            startAnimation();
                        }
                    } else if (currPanelNum < 0) {

                        if (currPageNum == 0) {
                            currPanelNum = 0;
                            currPageNum = 0;
                        } else {
                            currPageNum--;
                            MIN_SCALE = getMinScale();
                            MAX_SCALE = getMaxScale();
                            currPanelNum = currComic.comicPages.get(currPageNum).comicPage
                                    .size() - 1;
                            savePageAndPanel(currPageNum, currPanelNum);
                            setComicPage(currPageNum);
                            setPanels(prevPanel, currPanelNum, prevPage,
                                    currPageNum);
                            mode = PANEL_TO_NEW_PAGE_PANEL;
                            startAnimation();
                        }
                    } else {
                        mode = PANEL_TO_PANEL;
                        savePageAndPanel(currPageNum, currPanelNum);
                        setPanels(prevPanel, currPanelNum, currPageNum,
                                currPageNum);
                        startAnimation();
                    }
                } else {
                    // In full page mode the page index only grows here, so moveForward ends up
                    // true.
                    currPageNum++;
                    currPanelNum = 0;
                    if (currPageNum > currComic.comicPages.size() - 1) {
                        currPageNum = currComic.comicPages.size() - 1;
                        savePageAndPanel(currPageNum, currPanelNum);
                        showDialog();
                    } else if (currPageNum < 0) {
                        currPageNum = 0;
                        savePageAndPanel(currPageNum, currPanelNum);
                    } else {
                        if (prevPage > currPageNum) {
                            moveForward = false;
                        } else {
                            moveForward = true;
                        }
                        // MOVE To Page To page transition
                        MIN_SCALE = getMinScale();
                        MAX_SCALE = getMaxScale();
                        mode = PAGE_TO_PAGE;
                        isFullPage = true;

                        savePageAndPanel(currPageNum, currPanelNum);
                        movetoPage(prevPage, currPageNum);
                        startAnimation();
                    }
                }

            }

        }

        public void showDialog() {
            // In normal mode the end dialog is shown unless the RATE_APP preference is already
            // true, in which case the activity finishes, as it also does in preview mode; the
            // level end event is logged in every case.
            if (!previewMode) {
                SharedPreferences sharedPref = PreferenceManager
                        .getDefaultSharedPreferences(getContext());
                Boolean dialogShown = sharedPref.getBoolean("RATE_APP", false);
                if (!dialogShown) {
                    ComicFinishedDialogFragment frag = ComicFinishedDialogFragment
                            .newInstance(getContext());
                    frag.show(((ReaderActivity) getContext()).getFragmentManager(),
                            "dialog");
                } else {
                    ((ReaderActivity) getContext()).finish();
                }
            } else {
                ((ReaderActivity) getContext()).finish();
            }
            Answers.getInstance().logLevelEnd(new LevelEndEvent());
        }

        private void onSwipeRight() {

            // Steps back like a tap on the left side: previous panel, previous page at its last
            // panel, or previous page in full page mode.
            registerEvent("swipeRight");
            int prevPage = currPageNum, prevPanel = currPanelNum;
            previousPage = comicPage;
            if (!ZOOM_SCALE) {
                if (!isFullPage) {
                    currPanelNum--;
                    if (currPanelNum > currComic.getComicPage(currPageNum)
                            .size() - 1) {
                        if (currPageNum == currComic.comicPages.size() - 1) {
                            currPanelNum--;
                            savePageAndPanel(currPageNum, currPanelNum);
                            showDialog();
                        } else {
                            currPageNum++;
                            MIN_SCALE = getMinScale();
                            MAX_SCALE = getMaxScale();
                            currPanelNum = 0;
                            savePageAndPanel(currPageNum, currPanelNum);
                            setComicPage(currPageNum);
                            setPanels(prevPanel, currPanelNum, prevPage,
                                    currPageNum);
                            mode = PANEL_TO_NEW_PAGE_PANEL;
                            startAnimation();
                        }
                    } else if (currPanelNum < 0) {
                        if (currPageNum == 0) {
                            currPanelNum = 0;
                            currPageNum = 0;
                            savePageAndPanel(currPageNum, currPanelNum);
                        } else {
                            currPageNum--;
                            MIN_SCALE = getMinScale();
                            MAX_SCALE = getMaxScale();
                            currPanelNum = currComic.comicPages.get(currPageNum).comicPage
                                    .size() - 1;
                            setComicPage(currPageNum);
                            setPanels(prevPanel, currPanelNum, prevPage,
                                    currPageNum);
                            savePageAndPanel(currPageNum, currPanelNum);
                            mode = PANEL_TO_NEW_PAGE_PANEL;
                            startAnimation();
                        }
                    } else {
                        mode = PANEL_TO_PANEL;
                        savePageAndPanel(currPageNum, currPanelNum);
                        setPanels(prevPanel, currPanelNum, currPageNum,
                                currPageNum);
                        startAnimation();
                    }
                } else {
                    // In full page mode the page index only falls here, so moveForward ends up
                    // false.
                    currPageNum--;
                    currPanelNum = 0;
                    if (currPageNum > currComic.comicPages.size() - 1) {
                        currPageNum = currComic.comicPages.size() - 1;
                        savePageAndPanel(currPageNum, currPanelNum);
                        showDialog();
                    } else if (currPageNum < 0) {
                        currPageNum = 0;
                        savePageAndPanel(currPageNum, currPanelNum);
                    } else {
                        if (prevPage > currPageNum) {
                            moveForward = false;
                        } else {
                            moveForward = true;
                        }
                        // MOVE To Page To page transition
                        savePageAndPanel(currPageNum, currPanelNum);
                        MIN_SCALE = getMinScale();
                        MAX_SCALE = getMaxScale();
                        mode = PAGE_TO_PAGE;
                        isFullPage = true;
                        movetoPage(prevPage, currPageNum);
                        startAnimation();
                    }
                }

            }

        }

        @Override
        public void onLongPress(MotionEvent e) {
            registerEvent("LongPress");
            if (pinchGesture.isInProgress()) {
                return;
            }
            // A single-finger long press makes the same showOrHideMenuBar(0) call as a tap in the
            // middle third.
            if (e.getPointerCount() == 1) {
                ((ReaderActivity) getContext()).showOrHideMenuBar(0);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            ((ReaderActivity) getContext()).showOrHideMenuBar(1);
            // Panning works only after a pinch zoom and never while the page is fitted; blocked
            // scrolls are still reported handled.
            if (showMenuBar || pinchGesture.isInProgress() || !ZOOM_SCALE
                    || bestFitDrag) {
                // Do This to prevent scrolling if best fit drag
                return true;
            }
            isScrolling = true;
            // GestureDetector reports the distance as the previous position minus the current one,
            // so it is negated to move the page with the finger.
            matrix.postTranslate(-distanceX, -distanceY);
            // PAN draws with the matrix directly.
            mode = PAN;
            refresh();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /*** Call This Method To trigger Any Animation ***/
    public void startAnimation() {
        // createAnimation reads mode, startPanel and endPanel, so all three must be set before
        // this call.
        createAnimation();
        panelAnim.start();
    }

    /*** Call This Method To Create Any Animation ***/
    public void createAnimation() {
        // The page alpha is reset so a cross-fade that was cut short does not leave later frames
        // translucent.
        paint.setAlpha(255);
        switch (mode) {
            case ADJUST_BOUNDS: {
                panelAnim = ValueAnimator.ofObject(new PanelEvaluator(),
                        startPanel, endPanel);
                // Bounds corrections overshoot slightly and run at half the chosen duration, for
                // example 250 ms with the fast setting.
                panelAnim.setInterpolator(new OvershootInterpolator());
                panelAnim.setDuration(DURATION / 2);
                break;
            }
            case PANEL_TO_PANEL: {
                panelAnim = ValueAnimator.ofObject(new PanelEvaluator(),
                        startPanel, endPanel);
                panelAnim.setDuration(DURATION);
                break;
            }
            case PANEL_TO_NEW_PAGE_PANEL: {
                panelAnim = ValueAnimator.ofObject(new PanelEvaluator(),
                        startPanel, endPanel);
                panelAnim.setDuration(DURATION);
                break;
            }
            case PAGE_TO_PAGE: {
                // PAGE_TO_PAGE animates a plain float, the slide distance in pixels, instead of a
                // Panel.
                panelAnim = ValueAnimator.ofFloat(0, screenW - 1);
                panelAnim.setDuration(DURATION);
                break;
            }
            default: {
                break;
            }
        }
        // Each frame calls onAnimationUpdate, which redraws the view.
        panelAnim.addUpdateListener(this);
    }

    /**
     * Animation Listener fro Animation Update Please call refresh to trigger
     * Redraw
     */
    /*** DON't Call This Method Directly. Called from animation ***/
    @Override
    @SuppressLint("NewApi")
    public void onAnimationUpdate(ValueAnimator animation) {
        // On the last frame, an exact match of scale and MIN_SCALE, as checkBounds sets when
        // snapping back, switches to full page mode so that taps turn pages and panning stops.
        refresh();
        if (Float.compare(animation.getAnimatedFraction(),
                1f) == 0
                && Float.compare(scale, MIN_SCALE) == 0) {
            ZOOM_SCALE = false;
            isFullPage = true;
        }

    }

    private static Bitmap getBitmap(final InputStream is) {
        // RGB_565 uses two bytes per pixel and keeps no alpha.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(is, null, options);
    }

    public void movetoPage(int prevPage, int currentPageNum) {
        // Builds the two ends of a PAGE_TO_PAGE slide from previousPage and the newly decoded
        // page, each fitted and centred, with offsets in screen pixels because that mode scales
        // before translating.
        registerEvent("pageJump");
        mode = PAGE_TO_PAGE;
        isFullPage = true;
        startPanel = new Panel();
        float prevPageRatio = (float) (previousPage.getWidth())
                / previousPage.getHeight();
        float prevScale;
        float prevHOffset, prevVOffset;
        // Example: a landscape 2000x1000 page (ratio 2) on a 1080x1920 screen is fitted to the
        // width with scale 0.54 and a vertical margin of (1920 - 540) / 2 = 690.
        if (Float.compare(screenRatio, prevPageRatio) > 0) {
            prevScale = (float) screenH / (float) previousPage.getHeight();
            prevHOffset = ((screenW - (prevScale * previousPage.getWidth())) / 2);
            prevVOffset = 0;
        } else {
            prevScale = (float) screenW / (float) previousPage.getWidth();
            prevHOffset = 0;
            prevVOffset = ((screenH - (prevScale * previousPage.getHeight())) / 2);
        }

        // Previous Fullpage panel set.
        setComicPage(currPageNum);
        float nextPageRatio;
        // The old fit was taken from previousPage before the decode, and comicPage now holds the
        // new page.
        startPanel = new Panel();
        startPanel.horizontalOffset = prevHOffset;
        startPanel.verticalOffset = prevVOffset;
        startPanel.scale = prevScale;
        startPanel.topRect = new RectF(0, 0, screenW, prevVOffset);
        startPanel.leftRect = new RectF(0, 0, prevHOffset, screenH);
        startPanel.rightRect = new RectF(screenW - prevHOffset, 0, screenW,
                screenH);
        startPanel.bottomRect = new RectF(0, screenH - prevVOffset, screenW,
                screenH);

        nextPageRatio = (float) (comicPage.getWidth())
                / (float) (comicPage.getHeight());
        if (Float.compare(screenRatio, nextPageRatio) > 0) {
            scale = (float) screenH / (float) comicPage.getHeight();
            hOffset = ((screenW - (scale * comicPage.getWidth())) / 2);
            vOffset = 0;
        } else {
            scale = (float) screenW / (float) comicPage.getWidth();
            hOffset = 0;
            vOffset = ((screenH - (scale * comicPage.getHeight())) / 2);
        }

        endPanel = new Panel();
        endPanel.verticalOffset = vOffset;
        endPanel.horizontalOffset = hOffset;
        endPanel.scale = scale;
        endPanel.topRect = new RectF(0, 0, screenW, vOffset);
        endPanel.leftRect = new RectF(0, 0, hOffset, screenH);
        endPanel.rightRect = new RectF(screenW - hOffset, 0, screenW, screenH);
        endPanel.bottomRect = new RectF(0, screenH - vOffset, screenW, screenH);
    }

    public float getMinScale() {
        // Reads only the image bounds of the current page, fits them to the screen and returns
        // that scale; as a side effect it sets maxHOffset and maxVOffset to the fit margins.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String comicPg = currComic.comicId + "_" + currPageNum + ".jpg";
        String comicPath = "";
        if (!previewMode) {
            comicPath = mountedPath;
        } else {
            comicPath = sampleComicPages[currPageNum];
        }
        InputStream iStream = null;
        if (!previewMode) {
            try {
                ZipResourceFile zip = new ZipResourceFile(comicPath);
                iStream = zip.getInputStream(comicPg);
                BitmapFactory.decodeStream(iStream, null, options);
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
                Track.trackException(e);
            }
        } else {
            BitmapFactory.decodeFile(comicPath, options);
        }
        float comicPageRatio = (float) options.outWidth / options.outHeight;

        float minScale;
        if (Float.compare(screenRatio, comicPageRatio) > 0) {
            minScale = (float) screenH / (float) options.outHeight;
            maxHOffset = ((screenW - (minScale * options.outWidth)) / 2);
            maxVOffset = 0;
        } else {
            minScale = (float) screenW / (float) options.outWidth;
            maxHOffset = 0;
            maxVOffset = ((screenH - (minScale * options.outHeight)) / 2);
        }
        return minScale;
    }

    public float getMaxScale() {
        // Returns the largest scale at which any panel of the current page is fitted, times 1.5.
        // Example: on 1080x1920 a 200x300 panel (ratio 0.667) fits the width at 5.4 and a 400x800
        // panel (0.5) the height at 2.4, giving 8.1. An empty panel list gives 0.
        float maxScale = 0.0f;
        Rect temp;
        float tempScale, comicPanelRatio;
        int sz = currComic.comicPages.get(currPageNum).comicPage.size();
        for (int i = 0; i < sz; i++) {
            temp = currComic.comicPages.get(currPageNum).comicPage.get(i);
            comicPanelRatio = (float) temp.width() / temp.height();
            tempScale = (float) screenW / (float) temp.width();
            if (Float.compare(screenRatio, comicPanelRatio) > 0) {
                tempScale = (float) screenH / (float) temp.height();
            }
            maxScale = Math.max(tempScale, maxScale);
        }
        return 1.5f * maxScale;
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image requested at 1000x1000 has halves 2000x1500; sample size 1
        // passes both tests and doubles to 2, where 1500 / 2 = 750 fails, so 2 is returned.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    boolean canUseForInBitmap(
            Bitmap candidate, BitmapFactory.Options targetOptions) {
        // From KitKat a reusable bitmap only needs enough allocated bytes; before that it must
        // match the target size exactly with no subsampling. Example: a 1000x800 target at sample
        // size 2 needs 500x400 pixels, 400000 bytes for an RGB_565 candidate.
        boolean canUse = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int width = targetOptions.outWidth / targetOptions.inSampleSize;
            int height = targetOptions.outHeight / targetOptions.inSampleSize;
            int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
            if (byteCount > candidate.getAllocationByteCount()) {
                canUse = false;
            }
        } else {
            if (!(candidate.getWidth() == targetOptions.outWidth && candidate.getHeight() == targetOptions.outHeight && targetOptions.inSampleSize == 1)) {
                canUse = false;
            }
        }
        return canUse;
    }

    /**
     * A helper function to return the byte usage per pixel of a bitmap based on its configuration.
     */
    public int getBytesPerPixel(Bitmap.Config config) {
        // Any other config, null included, counts as one byte.
        int bytesPerPixel = 0;
        if (config == Bitmap.Config.ARGB_8888) {
            bytesPerPixel = 4;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else {
            bytesPerPixel = 1;
        }
        return bytesPerPixel;
    }

    public void setComicPage(int pageNum) {
        // Decodes a page into comicPage as RGB_565, from the zip entry built from the comic id and
        // pageNum at mountedPath, or in preview mode from the sampleComicPages file at index
        // currPageNum.
        String comicPg = currComic.comicId + "_" + pageNum + ".jpg";
        String comicPath = "";
        if (!previewMode) {
            comicPath = mountedPath;
        } else {
            comicPath = sampleComicPages[currPageNum];
        }
        InputStream iStream = null;
        if (!previewMode) {
            try {
                // A failed open is tracked and leaves iStream null.
                ZipResourceFile zip = new ZipResourceFile(comicPath);
                iStream = zip.getInputStream(comicPg);
            } catch (IOException e) {
                Track.trackException(e);
            }
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            if (!previewMode) {
                comicPage = BitmapFactory.decodeStream(iStream, null, options);
            } else {
                comicPage = BitmapFactory.decodeFile(comicPath, options);
            }

        } catch (Exception ex) {
            Track.trackException(ex);
            // Retry the decode with a sample size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = calculateInSampleSize(options, options.outWidth, options.outWidth);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (!previewMode) {
                comicPage = BitmapFactory.decodeStream(iStream, null, options);
            } else {
                comicPage = BitmapFactory.decodeFile(comicPath, options);
            }
        } finally {
            // The stream is closed on every path, a failed decode included.
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    Track.trackException(e);
                }
            }
        }

    }

    /**
     * Called when size changes. Does LayoutFormatting here.
     **/

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Switches from the display size to the view's own size and refits for the current mode:
        // full page refits the page, panel mode refits the current panel, and a pinch zoom keeps
        // its matrix.
        screenW = w;
        screenH = h;
        screenRatio = (float) screenW / (float) (screenH);
        if (isFullPage) {
            // If the View Was in full screen mode when state changed
            bestFitDrag = true;
            startPanel = endPanel;
            float imgPartRatio = (float) (comicPage.getWidth())
                    / (float) (comicPage.getHeight());
            float leftOffset, topOffset;

            if (Float.compare(screenRatio, imgPartRatio) > 0) {
                scale = (float) screenH / (float) comicPage.getHeight();
                leftOffset = ((screenW - (scale * comicPage.getWidth())) / 2);
                topOffset = 0;
            } else {
                scale = (float) screenW / (float) comicPage.getWidth();
                leftOffset = 0;
                topOffset = ((screenH - (scale * comicPage.getHeight())) / 2);
            }
            MAX_SCALE = getMaxScale();
            maxHOffset = leftOffset;
            maxVOffset = topOffset;
            MIN_SCALE = scale;
            bestFitDrag = true;
            ZOOM_SCALE = false;
            isFullPage = true;
            endPanel = new Panel();
            endPanel.setScale(scale);
            endPanel.setLeftRect(new RectF(0, 0, leftOffset, screenH));
            endPanel.setTopRect(new RectF(0, 0, screenW, topOffset));
            endPanel.setRightRect(new RectF(screenW - leftOffset, 0, screenW,
                    screenH));
            endPanel.setBottomRect(new RectF(0,
                    (scale * comicPage.getHeight()) + topOffset, screenW,
                    screenH));
            endPanel.setHorizontalOffset(-leftOffset / scale);
            endPanel.setVerticalOffset(-topOffset / scale);

            // Start and end are the same Panel, so nothing moves and NONE draws endPanel directly.
            startPanel = endPanel;
            // Set To NONE To Prevent Animation
            mode = NONE;
            // The modes set in this method never read panelAnim.
            panelAnim = null;
        } else if (!ZOOM_SCALE) {
            // Redo all calculations for panel view
            setPanels(currPanelNum, currPanelNum, currPageNum, currPageNum);
            mode = NONE;
            MIN_SCALE = getMinScale();
            MAX_SCALE = getMaxScale();
            panelAnim = null;
        } else {
            // Keep the current zoom matrix
            mode = ORIENTATION_CHANGE;
            panelAnim = null;
        }
        refresh();
    }

    /*** Get The Full Screen View To Draw ***/
    public Panel getFullPagePanel() {
        // Fits the current page to the screen from its image bounds alone, without decoding
        // pixels, and makes that fit both startPanel and endPanel with page-pixel offsets.
        String comicPg = currComic.comicId + "_" + currPageNum + ".jpg";
        String comicPath = "";
        if (!previewMode) {
            comicPath = mountedPath;
        } else {
            comicPath = sampleComicPages[currPageNum];
        }
        InputStream iStream = null;
        if (!previewMode) {
            try {
                ZipResourceFile zip = new ZipResourceFile(comicPath);
                iStream = zip.getInputStream(comicPg);
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        if (!previewMode) {
            BitmapFactory.decodeStream(iStream, null, options);
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            BitmapFactory.decodeFile(comicPath, options);
        }
        float imgPartRatio = (float) (options.outWidth)
                / (float) (options.outHeight);
        float leftOffset, topOffset;
        // getMinScale also sets the margins; the fit below then gives MIN_SCALE the same value
        // again from these bounds.
        MIN_SCALE = getMinScale();
        if (Float.compare(screenRatio, imgPartRatio) > 0) {
            scale = (float) screenH / (float) options.outHeight;
            leftOffset = ((screenW - (scale * options.outWidth)) / 2);
            topOffset = 0;
        } else {
            scale = (float) screenW / (float) options.outWidth;
            leftOffset = 0;
            topOffset = ((screenH - (scale * options.outHeight)) / 2);
        }
        maxHOffset = leftOffset;
        maxVOffset = topOffset;
        MIN_SCALE = scale;

        bestFitDrag = true;
        ZOOM_SCALE = false;
        isFullPage = true;
        endPanel = new Panel();
        endPanel.setScale(MIN_SCALE);
        endPanel.setLeftRect(new RectF(0, 0, leftOffset, screenH));
        endPanel.setTopRect(new RectF(0, 0, screenW, topOffset));
        endPanel.setRightRect(new RectF(screenW - leftOffset, 0, screenW,
                screenH));
        endPanel.setBottomRect(new RectF(0,
                (scale * options.outHeight) + topOffset, screenW, screenH));
        endPanel.setHorizontalOffset(-leftOffset / scale);
        endPanel.setVerticalOffset(-topOffset / scale);
        startPanel = endPanel;
        return endPanel;
    }

    /*** Called from Grid Activity To Refresh Comic Reader View **/
    public void onGridSelect() {
        // Decodes and shows the current page and panel without animation, keeping whether the view
        // was in panel or full page mode and leaving pinch zoom.
        mode = NONE;

        setComicPage(currPageNum);
        MIN_SCALE = getMinScale();
        MAX_SCALE = getMaxScale();
        ZOOM_SCALE = false;
        if (!isFullPage) {
            endPanel = getScaledDisplayPanel(currComic.comicPages
                    .get(currPageNum).comicPage.get(currPanelNum));
        } else {
            endPanel = getFullPagePanel();
        }
        refresh();

    }
}
