/*
 * Forwards each review call to RestApi with the stored prefixed auth token. Unlike getMe or the
 * confirmed participants, none of these results go through the cache providers, so each
 * subscription depends on the server call.
 */
package com.selnozo.core.data.cache;

import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.response.QuestionsAnsweredResponse;
import com.selnozo.core.data.ws.response.ReviewResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Event-wide data: the review questions of the event and of its lectures
 */
public class SelnozoRepository extends BaseRepository {

    /**
     * Takes the same arguments as the other repositories, so all of them are built alike.
     */
    public SelnozoRepository(Preferences preferences, File cacheDir, RestApi restApi) {
        super(preferences, cacheDir, restApi);
    }

    public Observable<ReviewResponse> getEventReviewQuestions() {
        return restApi.getEventReviewQuestions(preferences.getAuthTokenWithPrefix());
    }

    /**
     * The lecture's questions come back as a bare list, while the event's come wrapped in
     * ReviewResponse.
     */
    public Observable<List<ReviewQuestion>> getLectureReviewQuestions(int lectureId) {
        return restApi.getLectureReviewQuestions(preferences.getAuthTokenWithPrefix(), lectureId);
    }

    public Observable<QuestionsAnsweredResponse> isEventQuestionsAnswered() {
        return restApi.isEventQuestionsAnswered(preferences.getAuthTokenWithPrefix());
    }

    /**
     * Same check as isEventQuestionsAnswered, limited to one lecture by its id.
     */
    public Observable<QuestionsAnsweredResponse> isLectureQuestionsAnswered(int lectureId) {
        return restApi.isLectureQuestionsAnswered(preferences.getAuthTokenWithPrefix(), lectureId);
    }
}
