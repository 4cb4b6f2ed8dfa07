/*
 * Shared helpers for the Robolectric tests. They reset app state and start the backend server
 * before each test, and they complete downloads that the shadow DownloadManager only records.
 * Activities opened through open() are tracked so that leave() can pause and stop them, and the
 * main looper is polled until background work shows its result. Views are read as a user sees them
 * by walking the view tree for shown texts, and the drawer is driven by clicking the toolbar
 * button and drawing frames. State shared across tests lives in static fields: SHOWN here, plus
 * the singletons the reset clears.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import in.wellario.util.DownloadHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in backend, waiting for the app's background work, and reading
 * a screen as a user sees it.
 */
public final class Screens {

    /**
     * Starts the stand-in backend, signed out, with the stand-in account's own id. The download
     * helper holds the application of the test before, so it is made anew for this one; and as on
     * a device, download ids start at 1.
     */
    public static void startBackend() {
        // Logging out and clearing the account id property keep one test's sign-in from reaching
        // the next test.
        LoginManager.getInstance().logOut();
        System.clearProperty("standin.account.id");
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.remove(downloads.enqueue(new DownloadManager.Request(Uri.parse("http://storage.comics.example/none"))));
        try {
            // The private static mInstance field is set to null by reflection, because the field
            // cannot be reached otherwise.
            Field helper = DownloadHelper.class.getDeclaredField("mInstance");
            helper.setAccessible(true);
            helper.set(null, null);
            BackendServer.start();
        } catch (Exception e) {
            // Any failure to reset or start becomes an AssertionError, so the test fails at setup
            // and not later.
            throw new AssertionError(e);
        }
    }

    /**
     * Does the device's part of a download: fetches the request's url into its destination, marks
     * it successful and broadcasts its completion.
     */
    public static void completeDownload(Context context, long id) {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow request holds the uri and destination the app gave it. The url is fetched
        // with a plain URL stream, and any earlier file at the destination is replaced.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The status is set before the broadcast, so a receiver that queries this download finds
        // it successful.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Running the main looper delivers the ACTION_DOWNLOAD_COMPLETE broadcast before this
        // method returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Maps each activity opened with open() to its controller, so leave() can drive its lifecycle.
     * Entries are removed only by leave(), so an activity that is never left stays in the map.
     */
    private static final Map<Activity, ActivityController<?>> SHOWN = new HashMap<>();

    /** Starts a screen as the system does, through its whole start-up. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SHOWN.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves a screen opened with open(): it is paused and stopped. */
    public static void leave(Activity screen) {
        // The screen must come from open() and must not have been left already; otherwise remove
        // returns null and this call throws.
        SHOWN.remove(screen).pause().stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // Each round runs the queued main-looper work and then checks the condition. The 20 ms
        // sleep gives background threads real time to progress between rounds. An exception thrown
        // by the condition also fails the test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // On timeout, the failure message carries the latest toast text and every log entry at
        // WARN or above, with tag, message and throwable, to show where the app stalled.
        StringBuilder errors = new StringBuilder("timed out; the last toast: " + ShadowToast.getTextOfLatestToast() + "; the app logged:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.WARN) {
                errors.append("\n").append(item.tag).append(": ").append(item.msg).append(" ").append(item.throwable);
            }
        }
        fail(errors.toString());
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, and TextViews with empty text are
        // left out.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the full text counts. The search is depth-first in child order
        // and returns the first hit, skipping views that are not VISIBLE together with their
        // children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the drawer through the toolbar's navigation button, as a user does. */
    public static View openDrawer(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // Clicks every ImageButton child of the toolbar, on the expectation that the navigation
        // button is among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides in as it is drawn.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each, about one second, advance the looper clock and draw the
        // decor onto a 1x1 bitmap, so the drawer's animation runs to its end.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        return decor;
    }

    /** Lays a grid out on a phone-sized screen, so its cells exist. */
    public static void layout(View view) {
        // EXACTLY specs fix the size at 1080x1920, and layout then creates the cells that fit,
        // which can be fewer than the adapter holds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The snackbar shown on this screen, or null. */
    public static Snackbar snackbarOn(Activity activity) {
        Snackbar snackbar = SnackbarManager.getCurrentSnackbar();
        // SnackbarManager reports one current snackbar for the whole app, so it counts only when
        // it is attached to this activity's decor view.
        return snackbar != null && snackbar.getRootView() == activity.getWindow().getDecorView() ? snackbar : null;
    }

    public static Intent nextStarted(Activity activity) {
        // Returns the next intent this activity started, or null; each call consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }
}
