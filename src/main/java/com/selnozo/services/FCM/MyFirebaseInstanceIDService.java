/*
 * When the FCM token changes for a logged user, swaps the token entry in the user's Firebase
 * profile node and schedules the job that sends the token to the server; a logged-out user gets
 * neither step.
 */
package com.selnozo.services.FCM;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.firebasemodels.FirebaseManager;
import com.selnozo.firebasemodels.ProfileFirebase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    private FirebaseManager mFirebaseManager;


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Preferences userPrefs = new Preferences(MyFirebaseInstanceIDService.this);
        if (userPrefs.isLogged()) {
            //saving new token if user is logged into app
            mFirebaseManager = new FirebaseManager(FirebaseDatabase.getInstance());
            String token = FirebaseInstanceId.getInstance().getToken();

            // A null token skips the Firebase swap, but the job below is still scheduled; the job
            // reads the token again when it runs and sends nothing if it is still null.
            if (token != null) {
                ProfileFirebase profileFirebase = new ProfileFirebase();
                profileFirebase.setFcmToken(token);
                mFirebaseManager.updateFcmToken(userPrefs.getProfile(), profileFirebase, userPrefs.getProfileFCMToken());
            }

            // register push token with the new token to the server
            RegisterPushTokenService.sendRegistrationToServer(this);
        }
    }
}
