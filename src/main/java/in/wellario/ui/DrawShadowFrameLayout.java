/*
 * Paints a top-to-bottom fading gradient band across the layout's width after its children, so the
 * band lies over them. The owner sets the band's top offset and turns it on and off.
 */
package in.wellario.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a shadow under the action bar, at the given top offset, while it is
 * visible.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private final GradientDrawable mShadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0x00000000});
    private final int mShadowHeight;
    private int mShadowTopOffset;
    private boolean mShadowVisible = true;

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, e.g. 12 px at density 3.
        mShadowHeight = Math.round(4 * getResources().getDisplayMetrics().density);
        // Without this, a FrameLayout with no background is skipped for drawing and the draw
        // override would not run.
        setWillNotDraw(false);
    }

    public void setShadowTopOffset(int shadowTopOffset) {
        mShadowTopOffset = shadowTopOffset;
        invalidate();
    }

    public void setShadowVisible(boolean shadowVisible, boolean animate) {
        mShadowVisible = shadowVisible;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super places the shadow over the children.
        super.draw(canvas);
        if (mShadowVisible) {
            mShadowDrawable.setBounds(0, mShadowTopOffset, getWidth(), mShadowTopOffset + mShadowHeight);
            mShadowDrawable.draw(canvas);
        }
    }
}
