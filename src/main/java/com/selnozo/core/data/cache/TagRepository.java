package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Tag;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.List;

/**
 * Cached tag repository
 */
public class TagRepository extends BaseRepository {
    public TagRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /***
     *
     * Get all tags from a specific user
     *
     * @param hasInternetConnection Has internet availability
     * @return rxJava observable container for a list of tags
     */
    public Observable<List<Tag>> getTags(boolean hasInternetConnection) {
        // Cached per auth token. With a connection the entry is evicted and reloaded from the API;
        // without one, the last stored tag list is served.
        return providers.getTags(
                restApi.getTags(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        );
    }
}
