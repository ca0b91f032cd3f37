package com.selnozo.core.data.cache;

import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.services.schedule.LectureNotificationSchedulerService;
import com.selnozo.util.DateUtils;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Lectures of the event, the user's agenda and the event's days
 */
public class LectureRepository extends BaseRepository {

    public LectureRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    /***
     *
     * Gets the days of the event
     *
     * @param hasInternetConnection Has internet availability
     * @return rxJava observable container for the days, as "yyyy-MM-dd"; empty without an event
     */
    public Observable<List<String>> getDates(boolean hasInternetConnection) {
        return providers.getEvents(
                restApi.getEvent(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        ).map(events -> events.isEmpty() ? Collections.<String>emptyList() : events.get(0).getDays());
    }

    /***
     *
     * Gets the lectures of a day that have any of the given tags
     *
     * @param hasInternetConnection Has internet availability
     * @param day Day of the lectures; null for the whole event
     * @param tags Chosen tags; null or empty keeps every lecture
     * @return rxJava observable container for a list of lectures
     */
    public Observable<List<Lecture>> getAll(boolean hasInternetConnection, Calendar day, List<Tag> tags) {
        return getLectures(hasInternetConnection, day)
                .flatMapIterable(lectures -> lectures)
                .filter(lecture -> hasAnyTag(lecture, tags))
                .toList().toObservable();
    }

    /***
     *
     * Gets the lectures of a day that the user confirmed
     *
     * @param hasInternetConnection Has internet availability
     * @param day Day of the lectures; null for the whole event
     * @return rxJava observable container for a list of lectures
     */
    public Observable<List<Lecture>> getMyAll(boolean hasInternetConnection, Calendar day) {
        return getLectures(hasInternetConnection, day)
                .flatMapIterable(lectures -> lectures)
                .filter(Lecture::isConfirmed)
                .toList().toObservable();
    }

    public Observable<Lecture> getLecture(int id) {
        return restApi.getLecture(preferences.getAuthTokenWithPrefix(), id);
    }

    /**
     * Confirms the user's attendance and schedules the lecture's reminder.
     *
     * @return the lecture as the server sends it back after the change
     */
    public Observable<Lecture> confirmLecture(int id) {
        return restApi.confirmLecture(preferences.getAuthTokenWithPrefix(), id)
                .doOnNext(lecture -> LectureNotificationSchedulerService
                        .createLectureNotification(Selnozo.getInstance(), lecture));
    }

    /**
     * Withdraws the user's attendance and cancels the lecture's reminder.
     *
     * @return the lecture as the server sends it back after the change
     */
    public Observable<Lecture> disconfirmLecture(int id) {
        return restApi.disconfirmLecture(preferences.getAuthTokenWithPrefix(), id)
                .doOnNext(lecture -> LectureNotificationSchedulerService
                        .cancelLectureNotification(Selnozo.getInstance(), lecture));
    }

    /***
     *
     * Gets the lectures the user can evaluate now
     *
     * @param hasInternetConnection Has internet availability
     * @return rxJava observable container for a list of lectures
     */
    public Observable<List<Lecture>> getPolling(boolean hasInternetConnection) {
        return providers.getPolling(
                restApi.getLectureCanEvaluate(preferences.getAuthTokenWithPrefix()),
                new DynamicKey(preferences.getAuthTokenWithPrefix()),
                new EvictProvider(hasInternetConnection)
        );
    }

    /**
     * Lectures starting from the start of the day up to the start of the next day, cached per
     * auth token and day. A null day sends no bounds, so every lecture comes.
     */
    private Observable<List<Lecture>> getLectures(boolean hasInternetConnection, Calendar day) {
        String startsAtGte = null;
        String startsAtLt = null;
        if (day != null) {
            Calendar start = (Calendar) day.clone();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            startsAtGte = DateUtils.getStringFromDateHour(start.getTime());
            start.add(Calendar.DAY_OF_MONTH, 1);
            startsAtLt = DateUtils.getStringFromDateHour(start.getTime());
        }
        String auth = preferences.getAuthTokenWithPrefix();
        return providers.getLectures(
                restApi.getLectures(auth, startsAtGte, startsAtLt),
                new DynamicKey(auth + " " + startsAtGte),
                new EvictProvider(hasInternetConnection)
        );
    }

    /**
     * True when no tag is chosen or the lecture has a tag with the id of a chosen one.
     */
    private static boolean hasAnyTag(Lecture lecture, List<Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        if (lecture.getTags() == null) {
            return false;
        }
        for (Tag tag : lecture.getTags()) {
            for (Tag chosen : tags) {
                if (chosen.getId().equals(tag.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
