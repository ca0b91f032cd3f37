package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.response.paged.ParticipantResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.List;

/**
 * Participants of the event and of a lecture
 */
public class ParticipantsRepository extends BaseRepository {

    public ParticipantsRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /**
     * @param search Text to look for; null lists everyone
     * @return the first page of participants
     */
    public Observable<ParticipantResponse> getAll(String search) {
        return restApi.getParticipants(preferences.getAuthTokenWithPrefix(), search);
    }

    /**
     * @param url The next page's address from the previous page
     */
    public Observable<ParticipantResponse> getMore(String url) {
        return restApi.getMoreParticipants(preferences.getAuthTokenWithPrefix(), url);
    }

    /***
     *
     * Gets the participants who confirmed a lecture
     *
     * @param hasInternetConnection Has internet availability
     * @param id Id of the lecture
     * @return rxJava observable container for a list of profiles
     */
    public Observable<List<Profile>> getLectureConfirmedParticipants(boolean hasInternetConnection, String id) {
        // Cached per auth token and lecture.
        return providers.getLectureConfirmedParticipants(
                restApi.getLectureConfirmedParticipants(preferences.getAuthTokenWithPrefix(), id),
                new DynamicKey(preferences.getAuthTokenWithPrefix() + " " + id),
                new EvictProvider(hasInternetConnection)
        );
    }
}
