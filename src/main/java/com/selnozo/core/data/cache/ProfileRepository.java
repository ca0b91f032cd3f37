package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;

/**
 * Profiles: the signed-in user's (cached) and other participants'
 */
public class ProfileRepository extends BaseRepository {

    public ProfileRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /***
     *
     * Gets the signed-in user's profile
     *
     * @param hasInternetConnection Has internet availability
     * @return rxJava observable container for the profile
     */
    public Observable<Profile> getMe(boolean hasInternetConnection) {
        // Cached per auth token: reloaded when online, the stored profile when offline.
        return providers.getMe(
                restApi.getMe(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        );
    }

    /**
     * @param profile Changed fields of the profile; its uuid names the record that gets patched
     * @return the profile as the server stores it after the change
     */
    public Observable<Profile> updateProfile(Profile profile) {
        // The whole object is patched, so the edit carries the stored notification flags along.
        Profile stored = preferences.getProfile();
        profile.setScheduleNotification(stored.isScheduleNotification());
        profile.setLectureNotification(stored.isLectureNotification());
        profile.setMessageNotification(stored.isMessageNotification());
        profile.setAwardsNotification(stored.isAwardsNotification());
        return restApi.patchProfile(preferences.getAuthTokenWithPrefix(), profile.getUuid(), profile);
    }

    /**
     * @param uuid Uuid of the participant
     */
    public Observable<Profile> detailProfile(String uuid) {
        return restApi.detailProfile(preferences.getAuthTokenWithPrefix(), uuid);
    }
}
