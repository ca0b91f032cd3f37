/*
 * Stores the signed-in user's profile, auth token, device id, push token, notification flags and a
 * review flag as key/value pairs in one private SharedPreferences file, and rebuilds them on
 * demand. saveAuth fills the token keys that isLogged, getAuthToken and getAuthTokenWithPrefix
 * read back, and saveProfile writes the keys that getProfile and getUUID read. saveProfile and
 * saveSettings share the four notification keys, so whichever runs last wins. clear wipes every
 * key here at once, which ends the session and drops the device id, push token and review flag
 * too.
 */
package com.selnozo.core.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.model.Settings;
import com.selnozo.core.data.ws.response.AuthLoginResponse;

public class Preferences {

    /**
     * Every read and write goes to this one file name, so changing it makes all earlier saved data
     * unreachable.
     */
    private static final String USER_PREFERENCES = "com.allato.cbgpl.user_preferences";

    private static final String PROFILE_UUID_KEY = "profile-uuid";

    private static final String PROFILE_NAME_KEY = "profile-name";
    private static final String PROFILE_AVATAR_KEY = "profile-avatar";
    private static final String PROFILE_IS_COMPLETE_KEY = "profile-isComplete";
    private static final String PROFILE_SUMMARY_KEY = "profile-summary";
    private static final String PROFILE_PHONE_KEY = "profile-phone";
    private static final String PROFILE_COMPANY_KEY = "profile-company";
    private static final String PROFILE_OCCUPATION_KEY = "profile-occupation";
    private static final String PROFILE_IS_NETWORKING_KEY = "profile-isNetworking";
    private static final String PROFILE_EMAIL_KEY = "profile-email";
    /**
     * The four notification keys are written by both saveProfile and saveSettings and read by
     * getProfile and getLectureNotificationPermission.
     */
    private static final String PROFILE_SCHEDULE_NOTIFICATION_KEY = "profile-schedule_notification";
    private static final String PROFILE_LECTURE_NOTIFICATION_KEY = "profile-lectureNotification";
    private static final String PROFILE_MESSAGE_NOTIFICATION_KEY = "profile-messageNotification";
    private static final String PROFILE_AWARDS_NOTIFICATION_KEY = "profile-awardsNotification";

    private static final String PROFILE_FCM_TOKEN = "firebase-fcm-token";

    private static final String DEVICE_ID_KEY = "deviceId-key";

    private static final String AUTH_TOKEN = "auth-token";
    private static final String AUTH_EXPIRES = "auth-expires";
    private static final String AUTH_TYPE = "auth-type";
    private static final String AUTH_SCOPE = "auth-scope";
    private static final String AUTH_REFRESH = "auth-refresh";

    private static final String REVIEW_EVENT = "review-event";

    private SharedPreferences mPreferences;

    public Preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites all fourteen profile keys in one edit; commit writes to disk before returning, so
     * a getProfile call right after sees the new values.
     */
    public void saveProfile(Profile profile) {
        mPreferences.edit()
                .putString(PROFILE_UUID_KEY, profile.getUuid())
                .putString(PROFILE_NAME_KEY, profile.getName())
                .putString(PROFILE_AVATAR_KEY, profile.getAvatar())
                .putBoolean(PROFILE_IS_COMPLETE_KEY, profile.isComplete())
                .putString(PROFILE_SUMMARY_KEY, profile.getSummary())
                .putString(PROFILE_PHONE_KEY, profile.getPhone())
                .putString(PROFILE_COMPANY_KEY, profile.getCompany())
                .putString(PROFILE_OCCUPATION_KEY, profile.getOccupation())
                .putBoolean(PROFILE_IS_NETWORKING_KEY, profile.isNetworking())
                .putString(PROFILE_EMAIL_KEY, profile.getEmail())
                .putBoolean(PROFILE_SCHEDULE_NOTIFICATION_KEY, profile.isScheduleNotification())
                .putBoolean(PROFILE_LECTURE_NOTIFICATION_KEY, profile.isLectureNotification())
                .putBoolean(PROFILE_MESSAGE_NOTIFICATION_KEY, profile.isMessageNotification())
                .putBoolean(PROFILE_AWARDS_NOTIFICATION_KEY, profile.isAwardsNotification())
                .commit();
    }

    /**
     * expiresIn is stored as given and never turned into a clock time, so nothing here can tell
     * whether the token has already expired.
     */
    public void saveAuth(AuthLoginResponse authLoginResponse) {
        mPreferences.edit()
                .putString(AUTH_TOKEN, authLoginResponse.getAccessToken())
                .putLong(AUTH_EXPIRES, authLoginResponse.getExpiresIn())
                .putString(AUTH_TYPE, authLoginResponse.getTokenType())
                .putString(AUTH_SCOPE, authLoginResponse.getScope())
                .putString(AUTH_REFRESH, authLoginResponse.getRefreshToken())
                .commit();
    }

    public void saveDeviceId(String deviceId) {
        // apply queues the write to disk in the background, unlike the commit calls above, but
        // reads on this same object already see the new value.
        mPreferences
                .edit()
                .putString(DEVICE_ID_KEY, deviceId)
                .apply();
    }

    public void saveProfileFCMToken(String fcmToken) {
        mPreferences
                .edit()
                .putString(PROFILE_FCM_TOKEN, fcmToken)
                .apply();
    }

    public String getProfileFCMToken() {
        return mPreferences
                .getString(PROFILE_FCM_TOKEN, "");
    }

    public String getDeviceId() {
        return mPreferences.getString(DEVICE_ID_KEY, "");
    }

    /**
     * A stored empty string counts as no id, so saving "" makes this return false.
     */
    public boolean hasDeviceId() {
        return mPreferences.contains(DEVICE_ID_KEY) && !mPreferences.getString(DEVICE_ID_KEY, "").isEmpty();
    }

    public boolean isLogged() {
        // Logged-in means a non-empty token is present; an empty token counts as logged out.
        return mPreferences.contains(AUTH_TOKEN) && !mPreferences.getString(AUTH_TOKEN, "").isEmpty();
    }

    public Profile getProfile() {
        // A key that was never saved falls back to "" for strings and false for flags, so a fresh
        // install returns a profile of blanks rather than null.
        Profile profile = new Profile();
        profile.setUuid(mPreferences.getString(PROFILE_UUID_KEY, ""));
        profile.setName(mPreferences.getString(PROFILE_NAME_KEY, ""));
        profile.setAvatar(mPreferences.getString(PROFILE_AVATAR_KEY, ""));
        profile.setComplete(mPreferences.getBoolean(PROFILE_IS_COMPLETE_KEY, false));
        profile.setSummary(mPreferences.getString(PROFILE_SUMMARY_KEY, ""));
        profile.setPhone(mPreferences.getString(PROFILE_PHONE_KEY, ""));
        profile.setCompany(mPreferences.getString(PROFILE_COMPANY_KEY, ""));
        profile.setOccupation(mPreferences.getString(PROFILE_OCCUPATION_KEY, ""));
        profile.setNetworking(mPreferences.getBoolean(PROFILE_IS_NETWORKING_KEY, false));
        profile.setEmail(mPreferences.getString(PROFILE_EMAIL_KEY, ""));
        profile.setScheduleNotification(mPreferences.getBoolean(PROFILE_SCHEDULE_NOTIFICATION_KEY, false));
        profile.setLectureNotification(mPreferences.getBoolean(PROFILE_LECTURE_NOTIFICATION_KEY, false));
        profile.setMessageNotification(mPreferences.getBoolean(PROFILE_MESSAGE_NOTIFICATION_KEY, false));
        profile.setAwardsNotification(mPreferences.getBoolean(PROFILE_AWARDS_NOTIFICATION_KEY, false));
        return profile;
    }

    public String getAuthToken() {
        return mPreferences.getString(AUTH_TOKEN, "");
    }

    public String getAuthTokenWithPrefix() {
        // Joins the token type and the token with one space, e.g. type "Bearer" and token "abc"
        // give "Bearer abc"; with neither saved the result is a lone space.
        return mPreferences.getString(AUTH_TYPE, "").concat(" ").concat(mPreferences.getString(AUTH_TOKEN, ""));
    }

    public String getUUID() {
        return mPreferences.getString(PROFILE_UUID_KEY, "");
    }

    public void clear() {
        // Drops every key in the file, not just the profile and auth keys.
        mPreferences.edit().clear().apply();
    }

    public boolean getLectureNotificationPermission() {
        // The default here is true, while getProfile reads the same key with a default of false,
        // so before any save the two disagree.
        return mPreferences.getBoolean(PROFILE_LECTURE_NOTIFICATION_KEY, true);
    }

    public void saveSettings(Settings settings) {
        // Writes only the four notification flags and leaves the rest of the stored profile as it
        // was.
        mPreferences.edit()
                .putBoolean(PROFILE_SCHEDULE_NOTIFICATION_KEY, settings.isScheduleNotification())
                .putBoolean(PROFILE_LECTURE_NOTIFICATION_KEY, settings.isLectureNotification())
                .putBoolean(PROFILE_MESSAGE_NOTIFICATION_KEY, settings.isMessageNotification())
                .putBoolean(PROFILE_AWARDS_NOTIFICATION_KEY, settings.isAwardsNotification())
                .commit();
    }

    public void saveReviewEvent() {
        // The flag is only ever set to true; only clear removes it.
        mPreferences.edit()
                .putBoolean(REVIEW_EVENT, true)
                .commit();
    }

    public boolean isEventRating() {
        return mPreferences.getBoolean(REVIEW_EVENT, false);
    }
}
