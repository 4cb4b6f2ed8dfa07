/*
 * Static helpers for an Android app: byte-size formatting, a day/night flag, network and
 * external-storage checks, checks that downloaded preview images exist and can be opened, an image
 * URL builder, SHA-1 hex hashing, and reading or clearing the Facebook login state. The methods
 * keep no shared state. ifComicPreviewExists and checkIfCanBeRead take each path from
 * PathGenerator, pass it through checkIfFileExists and then isCompletelyWritten, and stop at the
 * first path that fails.
 */
package in.wellario.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import in.wellario.HuHuba.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

public class UtilityHelper {
    static final String TAG = LogUtils.makeLogTag(UtilityHelper.class);

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        // exp is the largest whole power of unit that does not exceed bytes; for example 1536
        // bytes with si false gives unit 1024, exp 1, prefix "Ki" and "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // The binary form appends "i" to the prefix letter, so 1024-based sizes read KiB or MiB
        // rather than kB or MB.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ROOT,"%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Uses the device's local hour: 0 to 5 and 19 to 23 return 1, while 6 through 18 inclusive
     * return 0, so 18:59 still counts as day.
     */
    public static int isNight() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        boolean ifNight;

        if(hour < 6 || hour > 18) {
            ifNight = true;
        } else {
            ifNight = false;
        }

        return ifNight ? 1 : 0;
    }
    public static String humanReadableMegaByteCount(long bytes) {
        int unit = 1024 * 1024;
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Raising exp to 1 makes sizes under one step print as a fraction of MB; 524288 bytes
        // gives exp 0, then 1, and prints "0.5 MB".
        if(exp == 0)
            exp = 1;
        String pre = "M";
        // Each step is 2^20, so the labels run M, T, E. An index outside "MTE" is swallowed, and
        // the label stays "M".
        try {
            pre = "" + ("MTE").charAt(exp-1);
        }
        catch (Exception e){

        }
        return String.format(Locale.ROOT, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    public static String getVersion(Context ctx){
        PackageInfo pInfo = null;
        try {
            // Looks up the app's own package with no extra flags; the result is shown after the
            // localized version label and a space.
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ctx.getResources().getString(R.string.text_version) + " " + pInfo.versionName;
    }

    /**
     * Colors the whole input white.
     */
    public static CharSequence wrapInSpan(Context ctx, CharSequence input) {
        SpannableStringBuilder sb = new SpannableStringBuilder(input);

        sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, input.length(), 0);


        return sb;
    }

    public static boolean checkNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network and it reports connected; no active
        // network gives false.
        if(netInfo != null && netInfo.isConnected()) return true;
        else return false;
    }
    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
    /**
     * A preview counts as present only if every generated path passes both checks; an empty path
     * array returns true.
     */
    public static boolean ifComicPreviewExists(String sKU,Context ctx) {
        String[] paths = PathGenerator.getDownloadedComicPreviewPath(sKU,ctx);
        for (String path : paths) {
            File file = new File(path);
            if(!checkIfFileExists(path) || !file.exists() || !isCompletelyWritten(file))
                return false;
        }
        return true;

    }
    public static boolean checkIfCanBeRead(String sku,Context ctx) {
        String[] paths = PathGenerator.getDownloadedComicPreviewPath(sku,ctx);
        // Applies the same per-path checks as ifComicPreviewExists, using an indexed loop.
        for (int i=0; i<paths.length; i++) {
            File file = new File(paths[i]);
            if(!checkIfFileExists(paths[i]) || !file.exists() || !isCompletelyWritten(file))
                return false;
        }
        return true;

    }
    public static boolean checkIfFileExists(String filePath) {

        File imgFile = new  File(filePath);

        if(imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the image header without allocating pixels; the method
            // returns true whenever decodeFile returns without throwing, whatever it decoded.
            options.inJustDecodeBounds = true;

            try {
                BitmapFactory.decodeFile(filePath, options);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        else {
            return false;
        }
    }
    // Treats a file that can be opened for read-write as completely written
    public static boolean isCompletelyWritten(File file) {
        RandomAccessFile stream = null;
        try {
            // Mode "rw" needs write access to the file; any exception here is logged and gives
            // false, and the finally block closes the stream once it has been opened.
            stream = new RandomAccessFile(file, "rw");
            return true;
        } catch (Exception e) {
            Log.d("SAMPLE FILE", "Skipping file "+file.getName()+" for this iteration due it's not completely written");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.d("SAMPLE FILE", "Exception during closing file " + file.getName());
                }
            }
        }
        return false;
    }
    public static String getImageUrl(String sKU) {
        // The SKU is used twice, as the folder name and as the file name before ".jpg".
        return "https://storage.googleapis.com/huhuba/comics/"+sKU+"/"+sKU+".jpg";
    }
    public static String sha1(String s) throws NoSuchAlgorithmException
    {
        // Static getInstance method is called with hashing SHA
        MessageDigest md = MessageDigest.getInstance("SHA1");

        // digest() method called
        // to calculate message digest of an input
        // and return array of byte
        byte[] messageDigest = md.digest(s.getBytes());

        // Convert byte array into hex representation
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            // Adding 0x100 forces three hex digits so substring(1) keeps two with a leading zero;
            // byte 0x0A gives 266, "10a", then "0a".
            hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    public static boolean checkFBLoggedin(Context ctx) {
        // Logged in means a current token exists and has not expired; the context argument is not
        // read.
        if(AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) return true;
        else return false;
    }
    public static String getFBAccessToken(Context ctx) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a valid token this returns an empty string rather than null.
        if(accessToken != null && !accessToken.isExpired()) return accessToken.getToken();
        else return "";
    }
    public static boolean logOutFB(Activity act) {

        // Clears the SDK's login state; the result is true in every case and the activity argument
        // is not read.
        LoginManager.getInstance().logOut();
        return true;
    }
}
