/*
 * Builds a drawable that fades a base colour from transparent to its full alpha along a cubic
 * curve, anchored to the side named by a Gravity value. The colours are computed once into evenly
 * spaced stops, and the gradient's endpoints are kept as fractions of the bounds, turned into
 * pixels each time the shape is resized.
 */
package in.wellario.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

public class ScrimUtil {
    private ScrimUtil() {
    }

    //Clamps amount into [low, high]
    public static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int
            gravity) {
        // At least two stops are kept so that numStops - 1 below is never zero.
        numStops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        final int[] stopColors = new int[numStops];
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < numStops; i++) {
            float x = i * 1f / (numStops - 1);
            // Opacity follows x cubed, so with 3 stops x is 0, 0.5 and 1, opacity is 0, 0.125 and
            // 1, and for alpha 255 the stop alphas are 0, 31 and 255.
            float opacity = constrain((float) Math.pow(x, 3), 0, 1);
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }
        final float x0, x1, y0, y1;
        // The transparent first stop starts at the far edge and the opaque last stop ends at the
        // gravity side; with neither left nor right gravity both x values are 0, so colour does
        // not change horizontally.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1;
                x1 = 0;
                break;
            case Gravity.RIGHT:
                x0 = 0;
                x1 = 1;
                break;
            default:
                x0 = 0;
                x1 = 0;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1;
                y1 = 0;
                break;
            case Gravity.BOTTOM:
                y0 = 0;
                y1 = 1;
                break;
            default:
                y0 = 0;
                y1 = 0;
                break;
        }
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Called with the drawable's size, so the same fractions scale to any bounds; null
                // positions spread the stops evenly and CLAMP holds the end colours past them.
                return new LinearGradient(x0 * width, y0 * height,
                        x1 * width, y1 * height, stopColors, null, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }
}
