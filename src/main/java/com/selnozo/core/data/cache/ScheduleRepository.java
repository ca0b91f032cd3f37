/*
 * Wraps the REST schedule call in a keyed cache provider and reshapes what comes back.
 * getSchedules reads through the cache and passes on only schedules whose pode flag is true.
 * updateSchedule edits the cached list under the same key. Both methods build that key from the
 * prefixed auth token, so each token gets its own cache entry, and the two keys must match for an
 * update to reach what getSchedules later returns.
 */
package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Schedule;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.List;

/**
 * Cached schedule repository
 */
public class ScheduleRepository extends BaseRepository {

    public ScheduleRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /***
     *
     * Get all schedules from a specific user
     *
     * @param hasInternetConnection Has internet availability
     * @return rxJava observable container for a list of schedules
     */
    public Observable<List<Schedule>> getSchedules(boolean hasInternetConnection) {
        // Passing hasInternetConnection as the evict flag drops the cached entry when online, so
        // the REST call fetches fresh data; when offline the cached list is served.
        Observable<List<Schedule>> schedules = providers.getSchedules(
                restApi.getSchedules(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        );

        // Flattens the list, keeps items with pode set and gathers them back into one list; an
        // empty list gives an empty list.
        return schedules
                .flatMapIterable(schedulesRes -> schedulesRes)
                .filter(schedule -> schedule.pode)
                .toList().toObservable();
    }

    /***
     *
     * Updates the cached schedule
     *
     * @param scheduleUpdate Schedule holding the new value
     */
    public void updateSchedule(Schedule scheduleUpdate) {
        ProvidersActionable
                .getSchedules(
                        providers, new DynamicKey(preferences.getAuthTokenWithPrefix())
                )
                .update(schedule -> schedule.toString().equals(""), schedule -> {
                    // Only pode is copied from scheduleUpdate, and the matched cached item
                    // otherwise stays as it was.
                    schedule.pode = scheduleUpdate.pode;
                    return schedule;
                })
                .toObservable()
                .subscribe(schedules -> {

                });
    }
}
