/*
 * Holds a key name for a mount path; saving does nothing and the getter always returns an empty
 * string.
 */
package in.wellario.HuHuba.reader;

import android.content.Context;

public class ReaderUtility {

    final static String mountPath="MOUNT_PATH";

    public static void saveLastReadComicObbPath(Context mContext, String exactObbPath){
    }

    public static String getLastReadComicObbPath(Context mContext){
        return "";
    }
}
