/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), which Maven Central does not serve
 * at a support-library version. Only what the app uses.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this app installation its push token: made on the device the first time it is asked for
 * and kept in the app's private preferences from then on.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String TOKEN_KEY = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences(PREFERENCES, 0);
        String token = preferences.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":"
                    + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(TOKEN_KEY, token).apply();
        }
        return token;
    }
}
