/*
 * Stand-in for the push service's message receiver (not served by any registry here): a plain
 * service whose onMessageReceived the app overrides; messages reach it only through a direct call.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
