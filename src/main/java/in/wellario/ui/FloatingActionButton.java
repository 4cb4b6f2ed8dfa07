/*
 * Builds its round background in code and ignores the parent's size limits when measuring.
 * Changing either colour rebuilds the background, and changing the size requests a new layout.
 */
package in.wellario.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round action button: normal (0) or mini (1) size, one colour at rest and another while pressed,
 * and an icon in the middle.
 */
public class FloatingActionButton extends ImageButton {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;
    private int mSize = SIZE_NORMAL;
    private int mColorNormal = 0xFFFF9800;
    private int mColorPressed = 0xFFE65100;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers have run by now, so the first background uses the default colours.
        updateBackground();
    }

    public void setSize(int size) {
        mSize = size;
        // Size affects only measuring, so a layout pass is enough.
        requestLayout();
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    public void setIconDrawable(Drawable iconDrawable) {
        setImageDrawable(iconDrawable);
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable uses the first matching entry,
        // and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(mColorPressed));
        background.addState(new int[]{}, circle(mColorNormal));
        setBackground(background);
    }

    private static Drawable circle(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        return circle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square: 56 dp, or 40 dp for SIZE_MINI, e.g. 112 or 80 px at density 2, whatever
        // the measure specs allow.
        int size = Math.round((mSize == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
