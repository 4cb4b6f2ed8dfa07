/*
 * Runs the app as if opened from the launcher, with native graphics mode so that drawing produces
 * real pixels. The launcher activity is resolved through the package manager and built with the
 * launcher intent, and the test waits for its grid to fill. The window is then laid out at
 * 1080x1920, and the test prints the activity name, the toolbar title and the shown texts. Finally
 * it writes a PNG of the drawn screen.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app as Android does, from its launcher intent, with
 * the stand-in backend, then prints what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.startBackend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers MAIN with CATEGORY_LAUNCHER in this package is used; an
        // empty result makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        final GridView grid = activity.findViewById(R.id.gridView);
        // Waits until the launcher activity's grid has an adapter with at least one item.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Gives background work started by the filled grid one second of real time, after which
        // waitFor(() -> true) runs the main looper once to deliver its results before the screen
        // is measured.
        Thread.sleep(1000);
        Screens.waitFor(() -> true);

        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Shows: " + Screens.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist. The
        // quality value 100 has no effect for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
