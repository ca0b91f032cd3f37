package com.selnozo.core.data.cache;

import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

/**
 * Base of the repositories: the session, the REST API and the disk cache providers, which keep
 * their entries as JSON files in cacheDir.
 */
public abstract class BaseRepository {

    protected final Preferences preferences;
    protected final RestApi restApi;
    protected final Providers providers;

    /**
     * @param cacheDir Existing, writable folder for the cache files
     */
    public BaseRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        this.preferences = preferences;
        this.restApi = restApi;
        this.providers = new RxCache.Builder()
                .persistence(cacheDir, new GsonSpeaker())
                .using(Providers.class);
    }
}
