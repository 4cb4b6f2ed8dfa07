/*
 * Builds the cover image URL for a comic SKU and picks the ipad cover path on extra-high and
 * denser screens.
 */
package in.wellario.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class HuHubaUtils {
    public static String getImageURLFromSku(String sku, Context context) {


        String url = "http://storage.googleapis.com/comics-bucket/comics/" + sku + "/" + sku + ".jpg";
        String ipadurl = "http://storage.googleapis.com/comics-bucket/comics/ipad/" + sku + "_cover.jpg";

        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        // High density screens get the larger cover image
        switch (dpi) {

            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                url = ipadurl;
                break;

            default:
                break;

        }

        return url;
    }
}
