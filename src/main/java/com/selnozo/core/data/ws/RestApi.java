/*
 * Declares the HTTP endpoints of the backend for Retrofit, which builds the implementation and
 * turns each method into a request. Most calls take the Authorization header value as a string
 * argument and send it as given, so callers must pass the full value each time. Calls that return
 * only success or failure use Completable, calls with a body use Observable, and refreshToken
 * returns a plain Call the caller runs itself. Paged lists come in two steps: a first call by
 * path, then follow-up calls that take a complete URL through @Url.
 */
package com.selnozo.core.data.ws;

import com.selnozo.core.data.model.CustomBeacon;
import com.selnozo.core.data.model.Event;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.model.Profile;
import com.selnozo.core.data.model.ReviewAnswer;
import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.core.data.model.Schedule;
import com.selnozo.core.data.model.Settings;
import com.selnozo.core.data.model.Sponsor;
import com.selnozo.core.data.model.Tag;
import com.selnozo.core.data.ws.request.ChangePasswordRequest;
import com.selnozo.core.data.ws.request.CheckUsernameRequest;
import com.selnozo.core.data.ws.request.CreateAccountRequest;
import com.selnozo.core.data.ws.request.FeedPostRequest;
import com.selnozo.core.data.ws.request.PasswordAuthLoginRequest;
import com.selnozo.core.data.ws.request.SendCardRequest;
import com.selnozo.core.data.ws.response.AuthLoginResponse;
import com.selnozo.core.data.ws.response.CheckUsernameResponse;
import com.selnozo.core.data.ws.response.QuestionsAnsweredResponse;
import com.selnozo.core.data.ws.response.ReviewResponse;
import com.selnozo.core.data.ws.response.SponsorsResponse;
import com.selnozo.core.data.ws.response.SyncResponse;
import com.selnozo.core.data.ws.response.paged.FeedResponse;
import com.selnozo.core.data.ws.response.paged.ParticipantResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestApi {

    String HTTP_LANGUAGE = "Accept-Language";
    String LANGUAGE = "pt-BR";

    /**
     * Device header names; device-token and device-id are filled per call on authLogin, while
     * device-agent is always "android".
     */
    String HTTP_DEVICE_TOKEN = "device-token";
    String HTTP_DEVICE_ID = "device-id";
    String HTTP_DEVICE_AGENT = "device-agent";
    String DEVICE_AGENT = "android";

    /**
     * Sent without an Authorization header, so it can be called before any token exists.
     */
    @POST("profiles/")
    Completable createAccount(@Body CreateAccountRequest request);

    /**
     * The language and agent headers are fixed at compile time; the device token and id are added
     * from the arguments.
     */
    @Headers({HTTP_LANGUAGE + ":" + LANGUAGE, HTTP_DEVICE_AGENT + ":" + DEVICE_AGENT})
    @POST("auth/token/")
    Observable<AuthLoginResponse> authLogin(@Body PasswordAuthLoginRequest authLoginRequest,
                                            @Header(HTTP_DEVICE_TOKEN) String deviceToken,
                                            @Header(HTTP_DEVICE_ID) String deviceId);

    String KEY_AUTHORIZATION = "Authorization";

    @POST("GETPUSHTOKENAPITODO")
    Completable sendFirebasePushToken(@Header(KEY_AUTHORIZATION) String auth,
                                      @Header("CLIENT_ID") String clientId,
                                      @Header("TOKEN_ID") String tokenId);

    @GET("profiles/me/")
    Observable<Profile> getMe(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * detailProfile, updateProfile and patchProfile share one path and differ only in method: GET
     * reads, PUT sends the whole Profile, PATCH sends it as a partial update.
     */
    @GET("profiles/{user_id}/")
    Observable<Profile> detailProfile(@Header(KEY_AUTHORIZATION) String auth,
                                      @Path("user_id") String userId);

    @PUT("profiles/{user_id}/")
    Observable<Profile> updateProfile(@Header(KEY_AUTHORIZATION) String auth,
                                      @Path("user_id") String userId,
                                      @Body Profile profile);

    @PATCH("profiles/{user_id}/")
    Observable<Profile> patchProfile(@Header(KEY_AUTHORIZATION) String auth,
                                     @Path("user_id") String userId,
                                     @Body Profile profile);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null search asks for the
     * list unfiltered.
     */
    @GET("profiles/")
    Observable<ParticipantResponse> getParticipants(@Header(KEY_AUTHORIZATION) String auth,
                                                               @Query("search") String search);

    /**
     * The url argument replaces the path entirely, so it takes the next-page link from an earlier
     * ParticipantResponse as is.
     */
    @GET
    Observable<ParticipantResponse> getMoreParticipants(@Header(KEY_AUTHORIZATION) String auth,
                                                                   @Url String url);

    /**
     * The two bounds form a half-open range, start included and end excluded, so back-to-back
     * ranges such as one day then the next never return a lecture twice.
     */
    @GET("lectures/")
    Observable<List<Lecture>> getLectures(@Header(KEY_AUTHORIZATION) String auth,
                                                       @Query("starts_at_gte") String startsAtGreaterThanEqual,
                                                       @Query("starts_at_lt") String startsAtLessThan);

    @GET("lectures/lectures_voting/")
    Observable<List<Lecture>> getLectureCanEvaluate(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * confirmLecture and disconfirmLecture post to sibling paths and both return the updated
     * Lecture.
     */
    @POST("lectures/{id_lecture}/confirm/")
    Observable<Lecture> confirmLecture(@Header(KEY_AUTHORIZATION) String auth,
                                       @Path("id_lecture") int id);

    @POST("lectures/{id_lecture}/disconfirm/")
    Observable<Lecture> disconfirmLecture(@Header(KEY_AUTHORIZATION) String auth,
                                          @Path("id_lecture") int id);

    /**
     * No trailing slash, unlike most paths here; isLectureQuestionsAnswered calls this same path
     * but reads the reply as a QuestionsAnsweredResponse.
     */
    @GET("lectures/{id_lecture}")
    Observable<Lecture> getLecture(@Header(KEY_AUTHORIZATION) String auth,
                                   @Path("id_lecture") int id);

    @GET("lectures/{lectureId}/questions/")
    Observable<List<ReviewQuestion>> getLectureReviewQuestions(@Header(KEY_AUTHORIZATION) String auth,
                                                               @Path("lectureId") int lectureId);

    @POST("questions/answer/")
    Completable sendEventReview(@Header(KEY_AUTHORIZATION) String auth,
                                @Body List<ReviewAnswer> body);

    @GET("schedules/")
    Observable<List<Schedule>> getSchedules(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * Same path as getMe, with the reply read as Settings instead of Profile.
     */
    @GET("profiles/me/")
    Observable<Settings> getSettings(@Header(KEY_AUTHORIZATION) String auth);

    @PATCH("profiles/{user_id}/")
    Observable<Settings> patchSettings(@Header(KEY_AUTHORIZATION) String auth,
                                       @Path("user_id") String userId,
                                       @Body Settings settings);

    /**
     * The status filter is part of the fixed path, so every call asks for status 1 only.
     */
    @GET("timeline/posts/?status=1")
    Observable<FeedResponse> getFeedPosts(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * Like getMoreParticipants, takes the full next-page URL from a previous FeedResponse.
     */
    @GET
    Observable<FeedResponse> getNextFeedPosts(@Header(KEY_AUTHORIZATION) String auth,
                                              @Url String url);

    @POST("timeline/posts/")
    Completable postFeedPost(@Header(KEY_AUTHORIZATION) String auth,
                             @Body FeedPostRequest feedPostRequest);

    @GET("events/")
    Observable<List<Event>> getEvent(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * Needs no Authorization header; the plan filter is fixed in the path.
     */
    @GET("sponsors/?plan=2")
    Observable<SyncResponse<Sponsor>> getFeedSponsors();

    @GET("sponsors/plan/")
    Observable<SponsorsResponse> getSponsors(@Header(KEY_AUTHORIZATION) String auth);

    @GET("events/questions_answered/")
    Observable<QuestionsAnsweredResponse> isEventQuestionsAnswered(@Header(KEY_AUTHORIZATION) String auth);

    @GET("questions/event_questions/")
    Observable<ReviewResponse> getEventReviewQuestions(@Header(KEY_AUTHORIZATION) String auth);

    @GET("tags/")
    Observable<List<Tag>> getTags(@Header(KEY_AUTHORIZATION) String auth);

    @GET("lectures/{id_lecture}")
    Observable<QuestionsAnsweredResponse> isLectureQuestionsAnswered(@Header(KEY_AUTHORIZATION) String auth,
                                                                     @Path("id_lecture") int lectureId);

    @GET("beacons")
    Observable<List<CustomBeacon>> getBeacons(@Header(KEY_AUTHORIZATION) String auth);

    @POST("inbox/cards/send")
    Completable sendMyCard(@Header(KEY_AUTHORIZATION) String auth,
                           @Body SendCardRequest sendCardRequest);

    @POST("profiles/check_username/")
    Observable<CheckUsernameResponse> checkUsername(@Body CheckUsernameRequest checkUsernameRequest);

    /**
     * Returns a Call rather than an Observable, so the caller runs it directly, either blocking or
     * with a callback, outside any Rx chain.
     */
    @GET("access/renew/")
    Call<AuthLoginResponse> refreshToken(@Header(KEY_AUTHORIZATION) String auth);

    /**
     * Sent without an Authorization header argument.
     */
    @POST("profiles/change_password/")
    Completable changePassword(@Body ChangePasswordRequest changePasswordRequest);


    /**
     * Takes the lecture id as a String, while the other lecture paths take an int.
     */
    @GET("lectures/{id}/confirmed/")
    Observable<List<Profile>> getLectureConfirmedParticipants(@Header(KEY_AUTHORIZATION) String auth,
                                                             @Path("id") String id);
}
