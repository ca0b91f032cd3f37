/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which Maven Central does
 * not serve at a support-library version. Only what the app uses.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service that receives push messages: a push arrives when the host hands a
 * {@link RemoteMessage} to {@link #onMessageReceived(RemoteMessage)}, off the main thread.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
