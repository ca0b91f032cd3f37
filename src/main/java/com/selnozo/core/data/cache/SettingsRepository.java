package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Settings;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;

import io.reactivex.Observable;

import java.io.File;

public class SettingsRepository extends BaseRepository {
    public SettingsRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /***
     * Gets all settings and configurations from a specific user
     *
     * @return rxJava observable container for the settings
     */
    public Observable<Settings> get() {
        // Always calls the REST API directly; settings never go through the cache.
        return restApi.getSettings(preferences.getAuthTokenWithPrefix());
    }

    /**
     * @param settings Settings to send for the current profile
     */
    public Observable<Settings> update(Settings settings) {
        // Needs a stored profile, because its uuid names the record that gets patched.
        return restApi.patchSettings(preferences.getAuthTokenWithPrefix(), preferences.getProfile().getUuid(), settings);
    }
}
