/*
 * Overrides measuring so the height follows the drawable's proportions at the width the parent
 * allowed.
 */
package in.wellario.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as wide as its layout gives it and as tall as its image's aspect ratio makes that
 * width.
 */
public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent class measures first so the width it settled on can be read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Drawables without an intrinsic size report -1 and could divide by zero, so they keep the
        // normal measure. Example: width 600 with a 400 by 300 image gives 600 * 300 / 400 = 450.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
