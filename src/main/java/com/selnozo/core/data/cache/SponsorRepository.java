package com.selnozo.core.data.cache;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.response.SponsorsResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;

public class SponsorRepository extends BaseRepository {
    public SponsorRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }


    /***
     *
     * Gets all the list of sponsors for a specific user
     *
     * @param hasInternetConnection Does the phone have internet?
     * @return List of sponsors stored in a rxJava observable
     */
    public Observable<SponsorsResponse> get(boolean hasInternetConnection) {
        // Cached the same way as schedules: the auth token keys the entry, and passing true evicts
        // it so sponsors are fetched again instead of read from cache.
        return providers.getSponsors(
                restApi.getSponsors(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        );
    }
}
