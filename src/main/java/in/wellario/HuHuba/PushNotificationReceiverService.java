/*
 * Turns incoming Firebase data messages into a system notification that opens MainActivity.
 * onMessageReceived passes any message with a non-empty data payload to sendNotification and only
 * logs a notification payload's body. sendNotification reads the title, message, publisher and SKU
 * keys, shows nothing unless the publisher matches the name expected for this build, and carries
 * the SKU to MainActivity as an intent extra.
 */
package in.wellario.HuHuba;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.wellario.util.ConfigUtils;
import in.wellario.util.LogUtils;

import java.util.Map;

public class PushNotificationReceiverService extends FirebaseMessagingService{

    private static final String TAG =
            LogUtils.makeLogTag(PushNotificationReceiverService.class);

    /**
     * Default for any key the payload lacks, so the string checks below never see null from a
     * missing key.
     */
    private static final String EMPTY="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.LOGD(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.LOGD(TAG, "Publisher: " + remoteMessage.getData().get("publisher"));
            LogUtils.LOGD(TAG, "Message: " + remoteMessage.getData().get("message"));
            LogUtils.LOGD(TAG, "Title: "+ remoteMessage.getData().get("title"));
            // The notification is built from the data payload, with or without a notification
            // payload.
            sendNotification(remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.LOGD(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(final Map<String,String> data) {
        String sku=EMPTY;
        String title=EMPTY;
        String desc=EMPTY;
        boolean shouldShowNotifications;
        String publisher=EMPTY;

        if(data.containsKey("NOTIFICATION_SKU")){
            sku=data.get("NOTIFICATION_SKU");
        }
        if(data.containsKey("title")){
            title=data.get("title");
        }
        if(data.containsKey("message")){
            desc=data.get("message");
        }
        if(data.containsKey("publisher")){
            publisher=data.get("publisher");
        }
        // The publisher is compared case-insensitively with the name for this build; a missing
        // publisher stays empty and so never matches, and no notification is posted.
        if(ConfigUtils.isMarketPlace()){
            shouldShowNotifications=publisher.equalsIgnoreCase("tbsplanet");
        } else{
            shouldShowNotifications=publisher.equalsIgnoreCase("huhuba");
        }
        LogUtils.LOGD(TAG,"NOTIFICATION BUNDLE = "+data.toString());
        if(shouldShowNotifications){
            Intent intent = new Intent(this, MainActivity.class);
            // The extra is added only for a non-empty SKU, so MainActivity can tell a plain
            // notification from one that points to an item.
            if(!sku.isEmpty()) {
                intent.putExtra("NOTIFICATION_SKU", sku);
            }
            // CLEAR_TOP reuses an existing MainActivity task entry and closes the activities above
            // it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 0 is shared
            // by every notification posted here.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_sill)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setColor(getColor(R.color.theme_primary))
                    .setLights(getColor(R.color.theme_primary),
                            getColor(R.color.theme_accent_1),
                            getColor(R.color.theme_primary_light))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(
                            pendingIntent
                    );
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 means each new notification replaces the one shown before it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
