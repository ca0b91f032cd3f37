/*
 * Declares the cached calls the repositories make. Each method takes the server call as its
 * loader, the key the result is stored under and whether to reload. The library builds the
 * implementation from these signatures, so parameter order and types must keep this shape.
 * ProfileRepository keys getMe by the prefixed auth token, so each signed-in user gets a separate
 * entry.
 */
package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.Event;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.model.Schedule;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.data.ws.response.SponsorsResponse;

import io.reactivex.Observable;
import io.rx_cache2.Actionable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;

/**
 * Cache providers. Each one keeps what its loader emitted under the DynamicKey and serves it
 * again until the EvictProvider asks for a reload (or nothing is stored yet).
 */
public interface Providers {

    @Actionable
    Observable<List<Schedule>> getSchedules(Observable<List<Schedule>> schedules, DynamicKey userToken,
                                            EvictProvider evictProvider);

    Observable<SponsorsResponse> getSponsors(Observable<SponsorsResponse> sponsors, DynamicKey userToken,
                                             EvictProvider evictProvider);

    Observable<List<Tag>> getTags(Observable<List<Tag>> tags, DynamicKey userToken, EvictProvider evictProvider);

    /**
     * ProfileRepository evicts whenever it is online, so offline this serves the profile from the
     * last online load.
     */
    Observable<Profile> getMe(Observable<Profile> profile, DynamicKey userToken, EvictProvider evictProvider);

    Observable<List<Event>> getEvents(Observable<List<Event>> events, DynamicKey userToken,
                                      EvictProvider evictProvider);

    Observable<List<Lecture>> getLectures(Observable<List<Lecture>> lectures, DynamicKey userTokenAndDay,
                                          EvictProvider evictProvider);

    Observable<List<Lecture>> getPolling(Observable<List<Lecture>> lectures, DynamicKey userToken,
                                         EvictProvider evictProvider);

    /**
     * ParticipantsRepository joins the prefixed token and the lecture id with a space. For
     * example, token T and id 7 give the key "T 7", so each lecture has its own entry.
     */
    Observable<List<Profile>> getLectureConfirmedParticipants(Observable<List<Profile>> participants,
                                                              DynamicKey userTokenAndLecture,
                                                              EvictProvider evictProvider);
}
