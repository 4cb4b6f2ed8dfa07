/*
 * Holds small calculations that the screens share: the action bar height read from the current
 * theme, where a value stands between two bounds, and colour scaling applied to each channel.
 */
package in.wellario.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import in.wellario.HuHuba.R;

/**
 * Sizes and colours shared by the screens.
 */
public class UIUtils {
    private static final float SESSION_BG_COLOR_SCALE_FACTOR = 0.75f;

    /**
     * The theme's action bar height in pixels, or 0 when the theme has none.
     */
    public static int calculateActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        // The null check comes before the context is used, so a null context also gives 0; passing
        // true makes resolveAttribute follow references down to the final dimension value.
        if (context == null || !context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            return 0;
        }
        return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Where value stands between min and max: 0 at min, 1 at max, outside that range beyond them.
     */
    public static float getProgress(int value, int min, int max) {
        // Equal bounds would divide by zero. For example, value 150 between 100 and 200 gives 0.5,
        // and value 50 gives -0.5.
        if (min == max) {
            throw new IllegalArgumentException("Max (" + max + ") cannot equal min (" + min + ")");
        }
        return (value - min) / (float) (max - min);
    }

    /**
     * Multiplies each colour channel, and the alpha when scaleAlpha is set, by factor.
     */
    public static int scaleColor(int color, float factor, boolean scaleAlpha) {
        // Each channel is rounded after scaling: 0xFF8040C0 with factor 0.75 and no alpha scaling
        // gives red 96, green 48, blue 144 and alpha 255.
        return Color.argb(scaleAlpha ? Math.round(Color.alpha(color) * factor) : Color.alpha(color),
                Math.round(Color.red(color) * factor), Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }

    public static int scaleSessionColorToDefaultBG(int color) {
        return scaleColor(color, SESSION_BG_COLOR_SCALE_FACTOR, false);
    }
}
