/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), which Maven Central does not serve
 * at a support-library version. Only what the app uses.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service told that the push token of {@link FirebaseInstanceId} changed: the host
 * calls {@link #onTokenRefresh()} on it.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token changed; read the new one with FirebaseInstanceId.getToken().
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
