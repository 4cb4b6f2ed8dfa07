/*
 * Produces the in-between Panel states for an Android property animation by linear interpolation.
 * The animator passes its current fraction to evaluate, which builds a fresh Panel each frame from
 * the start and end panels. Scale, both offsets and all four edges of the four border rectangles
 * move linearly. A separate quartic easing curve, with a helper that applies it to one value, is
 * defined alongside.
 */
package in.wellario.HuHuba.reader;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public class PanelEvaluator implements TypeEvaluator<Panel> {
    /**
     * The fraction arrives already shaped by the animator's interpolator; 0 yields the start
     * values and 1 the end values. The start and end panels are only read, so both keep their
     * state.
     */
    @Override
    public Panel evaluate(float fraction, Panel startValue, Panel endValue) {
        Panel between = new Panel();
        // Each field follows start + (end - start) * fraction; for example, scale from 1 to 3 at
        // fraction 0.25 gives 1 + 2 * 0.25 = 1.5.
        float betweenScale = startValue.scale + (endValue.scale - startValue.scale)*fraction;
        float betweenHOffset = startValue.horizontalOffset + (endValue.horizontalOffset - startValue.horizontalOffset)*fraction;
        float betweenVOffset = startValue.verticalOffset + (endValue.verticalOffset - startValue.verticalOffset)*fraction;

        // New rectangles are filled in rather than the start panel's rectangles being edited, so
        // the start and end panels are left as they were.
        RectF betweenLeft = new RectF();
        RectF betweenTop = new RectF();
        RectF betweenRight = new RectF();
        RectF betweenBottom = new RectF();

        betweenLeft.bottom = startValue.getLeftRect().bottom + (endValue.getLeftRect().bottom-startValue.getLeftRect().bottom)*fraction;
        betweenLeft.top = startValue.getLeftRect().top + (endValue.getLeftRect().top-startValue.getLeftRect().top)*fraction;
        betweenLeft.left = startValue.getLeftRect().left + (endValue.getLeftRect().left-startValue.getLeftRect().left)*fraction;
        betweenLeft.right = startValue.getLeftRect().right + (endValue.getLeftRect().right-startValue.getLeftRect().right)*fraction;

        betweenTop.bottom = startValue.getTopRect().bottom + (endValue.getTopRect().bottom-startValue.getTopRect().bottom)*fraction;
        betweenTop.top = startValue.getTopRect().top + (endValue.getTopRect().top-startValue.getTopRect().top)*fraction;
        betweenTop.left = startValue.getTopRect().left + (endValue.getTopRect().left-startValue.getTopRect().left)*fraction;
        betweenTop.right = startValue.getTopRect().right + (endValue.getTopRect().right-startValue.getTopRect().right)*fraction;

        betweenRight.bottom = startValue.getRightRect().bottom + (endValue.getRightRect().bottom-startValue.getRightRect().bottom)*fraction;
        betweenRight.top = startValue.getRightRect().top + (endValue.getRightRect().top-startValue.getRightRect().top)*fraction;
        betweenRight.left = startValue.getRightRect().left + (endValue.getRightRect().left-startValue.getRightRect().left)*fraction;
        betweenRight.right = startValue.getRightRect().right + (endValue.getRightRect().right-startValue.getRightRect().right)*fraction;

        betweenBottom.bottom = startValue.getBottomRect().bottom + (endValue.getBottomRect().bottom-startValue.getBottomRect().bottom)*fraction;
        betweenBottom.top = startValue.getBottomRect().top + (endValue.getBottomRect().top-startValue.getBottomRect().top)*fraction;
        betweenBottom.left = startValue.getBottomRect().left + (endValue.getBottomRect().left-startValue.getBottomRect().left)*fraction;
        betweenBottom.right = startValue.getBottomRect().right + (endValue.getBottomRect().right-startValue.getBottomRect().right)*fraction;

        between.setBottomRect(betweenBottom);
        between.setLeftRect(betweenLeft);
        between.setRightRect(betweenRight);
        between.setTopRect(betweenTop);
        between.setHorizontalOffset(betweenHOffset);
        between.setVerticalOffset(betweenVOffset);
        between.setScale(betweenScale);

        return between;
    }

    /**
     * Applies the eased curve to one value; for example, initial 10, fin 20 and fract 0.5 give 10
     * + 10 * 0.6875 = 16.875.
     */
    float getInterpolatedValue(float initial, float fin, float fract)
    {
        return initial + ((fin-initial)*getInterpolation(fract));
    }

    /**
     * 6x^2 - 8x^3 + 3x^4 is 0 at x = 0 and 1 at x = 1 (6 - 8 + 3), and 0.6875 at x = 0.5. Its
     * slope 12x(1 - x)^2 is zero at both ends, so motion starts and ends gently.
     */
    float getInterpolation(float input) {
        return (float)(6 * Math.pow(input,2) - 8 * Math.pow(input,3) + 3 * Math.pow(input,4));
    }
}
