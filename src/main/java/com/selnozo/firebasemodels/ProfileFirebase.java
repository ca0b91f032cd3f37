package com.selnozo.firebasemodels;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Carries the device's FCM token; FirebaseManager stores it as a child key of the profile.
 */
@IgnoreExtraProperties
public class ProfileFirebase {
    private String fcmToken;

    public ProfileFirebase() {
    }

    public String getFcmToken() {
        return fcmToken;
    }

    /**
     * Returns this, so it can follow the constructor.
     */
    public ProfileFirebase setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }
}
