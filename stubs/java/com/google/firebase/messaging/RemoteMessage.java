/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which Maven Central does
 * not serve at a support-library version. Only what the app uses.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message with its data payload (string keys and values).
 */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * Builds the message the host delivers to a {@link FirebaseMessagingService}.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
