/*
 * Builds the file names, local paths and server addresses the app uses for a comic from its SKU,
 * plus feed addresses chosen by drawer item id or key. Each method is a stateless string
 * concatenation: local-path methods prefix the app's external files directory from the given
 * Context, and server methods prefix fixed hosts. Local names such as SKU.jpg and SKU_smp_1.jpg to
 * SKU_smp_3.jpg match the server file names, so a downloaded file can be found again by the same
 * SKU.
 */
package in.wellario.util;

import android.content.Context;

public class PathGenerator {

    public static String getMyComicThumbPath(String SKU, Context ctx) {
        // The directory's File is turned into text by concatenation, so for SKU "abc" the result
        // ends in "/abc.jpg".
        return ctx.getExternalFilesDir(null) + "/" + getThumbImageName(SKU);
    }

    public static String[] getDownloadedComicPreviewPath(String SKU, Context ctx) {
        String prev1 = ctx.getExternalFilesDir(null) + "/" + SKU + "_smp_1" + ".jpg";
        String prev2 = ctx.getExternalFilesDir(null) + "/" + SKU + "_smp_2" + ".jpg";
        String prev3 = ctx.getExternalFilesDir(null) + "/" + SKU + "_smp_3" + ".jpg";
        return new String[]{prev1, prev2, prev3};
    }

    //Returns path of json objects. Drawer item id tells us what to fetch
    public static String getJsonServerPath(int drawerItemID) {

        String jsonURL = "";
        // Only ids 0, 3, 4 and 5 map to a feed; any other id leaves the empty string that jsonURL
        // started with.
        switch (drawerItemID) {
            case 0:
                jsonURL = "https://api.comics.example/free2";
                break;
            case 3:
                jsonURL = "https://api.comics.example/feature";
                break;
            case 4:
                jsonURL = "https://api.comics.example/newcms2";
                break;
            case 5:
                jsonURL = "https://api.comics.example/browselabels";
                break;
        }
        return jsonURL;
    }


    //Returns Play Store link of this app
    static String getAppPath(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
    }

    public static String getJsonServerPath(String key) {
        // The key is appended with no separator, so any slash between host and path must come from
        // the key itself.
        return "https://api.comics.example" + key;

    }

    static String getCategoryImageServerPath(String key) {
        return "http://storage.comics.example/comics/" + key;
    }

    public static String getComicThumbServerPath(String SKU) {
        // Thumbnails sit in a folder named after the SKU, so SKU "abc" gives "comics/abc/abc.jpg",
        // unlike the cover paths, which sit directly under "comics/".
        return "http://storage.comics.example/comics/" + SKU + "/" + SKU + ".jpg";
    }

    public static String getComicThumbForTabServerPath(String SKU) {
        return "http://storage.comics.example/comics/ipad/" + SKU + "_cover.jpg";
    }

    static String getCoverImageServerPath(String SKU) {
        return "http://storage.comics.example/comics/" + SKU + "_cover.jpg";

    }


    public static String[] getPreviewImageServerPaths(String SKU) {
        // Always three previews, numbered 1 to 3 in the same order as getPreviewImageNames and
        // getDownloadedComicPreviewPath, so index i refers to the same image in all three arrays.
        String prev1 = "http://storage.comics.example/comics/" + SKU + "/" + SKU + "_smp_1" + ".jpg";
        String prev2 = "http://storage.comics.example/comics/" + SKU + "/" + SKU + "_smp_2" + ".jpg";
        String prev3 = "http://storage.comics.example/comics/" + SKU + "/" + SKU + "_smp_3" + ".jpg";
        return new String[]{prev1, prev2, prev3};
    }


    static String getOBBName(String SKU) {
        return SKU + ".obb";
    }

    static String getHHBName(String SKU) {
        return SKU + ".hhb";
    }

    //Images of the comic is default available in this following names
    public static String getThumbImageName(String SKU) {
        return SKU + ".jpg";
    }

    //Images of the comic is default available in this following names
    public static String[] getPreviewImageNames(String SKU) {
        String prev1 = SKU + "_smp_1" + ".jpg";
        String prev2 = SKU + "_smp_2" + ".jpg";
        String prev3 = SKU + "_smp_3" + ".jpg";
        return new String[]{prev1, prev2, prev3};
    }

    static String getPurchaseConfirmation(String SKU) {
        return "http://10.0.0.2:8888/komixspace/Jsons/PC";
    }
}
