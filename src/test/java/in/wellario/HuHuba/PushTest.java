/*
 * Drives the Firebase messaging service directly with hand-built RemoteMessage objects and reads
 * the results from the shadow NotificationManager. A message is shown only when its data carries
 * an accepted publisher value. The data's title and message fill the notification, and its content
 * intent, replayed into MainActivity, must lead on to ComicDescActivity for the NOTIFICATION_SKU.
 * A separate test checks what a token refresh writes to the log.
 */
package in.wellario.HuHuba;

import static in.wellario.HuHuba.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** J12: a push message from the app's publisher becomes a notification that opens the comic. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void backend() {
        Screens.startBackend();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends one message whose data holds a title, a message and NOTIFICATION_SKU, and adds
     * publisher only when it is non-null, so a missing key can be tested apart from a wrong value.
     * setupService creates and starts a new service instance before onMessageReceived is called on
     * it.
     */
    private static void receive(String publisher) {
        Map<String, String> data = new HashMap<>();
        if (publisher != null) {
            data.put("publisher", publisher);
        }
        data.put("title", "New comic");
        data.put("message", "Moonlight Detectives is out");
        data.put("NOTIFICATION_SKU", "HB102");
        Robolectric.setupService(PushNotificationReceiverService.class)
                .onMessageReceived(new RemoteMessage("sender", data, "Moonlight Detectives is out"));
    }

    @Test
    public void messageFromThePublisherNotifiesAndItsTapOpensTheComic() {
        // Both "HuHuba" here and "huhuba" in the data-only test are expected to produce a
        // notification.
        receive("HuHuba");
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New comic", shadowOf(notification).getContentTitle().toString());
        assertEquals("Moonlight Detectives is out", shadowOf(notification).getContentText().toString());
        assertEquals("Moonlight Detectives is out", shadowOf(notification).getBigText().toString());
        assertEquals(R.drawable.ic_sill, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The PendingIntent's saved intent is the one a tap would send. MainActivity built from it
        // must go straight on to start the details screen for HB102.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent details = nextStarted(main);
        assertEquals(ComicDescActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("HB102", details.getStringExtra("COMIC_SKU"));
    }

    @Test
    public void aMessageWithDataAloneNotifies() {
        // No notification body is given to RemoteMessage, so the notification must come from the
        // data map alone.
        Map<String, String> data = new HashMap<>();
        data.put("publisher", "huhuba");
        data.put("title", "New comic");
        Robolectric.setupService(PushNotificationReceiverService.class)
                .onMessageReceived(new RemoteMessage("sender", data, null));
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void messagesFromAnotherPublisherOrNoneAreNotShown() {
        // Each message goes to a new service instance, and neither a foreign publisher nor a
        // missing one may post anything.
        receive("tbsplanet");
        receive(null);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void tokenRefreshLogsThatATokenExists() {
        Robolectric.setupService(RegisterTokenService.class).onTokenRefresh();
        // The message is matched in full at DEBUG level, and it reports only whether a token
        // exists, never the token itself.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.DEBUG && item.msg.equals("Refreshed token received: true");
        }
        assertTrue(logged);
    }
}
