package com.selnozo.core.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnozo.BuildConfig;
import com.selnozo.core.data.cache.FeedRepository;
import com.selnozo.core.data.cache.LectureRepository;
import com.selnozo.core.data.cache.ParticipantsRepository;
import com.selnozo.core.data.cache.ProfileRepository;
import com.selnozo.core.data.cache.SelnozoRepository;
import com.selnozo.core.data.cache.SettingsRepository;
import com.selnozo.core.data.cache.SponsorRepository;
import com.selnozo.core.data.cache.TagRepository;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.selnozo.core.data.ws.response.AuthLoginResponse;
import com.selnozo.core.util.AmazonS3ImageHelper;
import com.selnozo.util.DateUtils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: one Preferences, one REST client and one of each repository for the whole
 * app, reached through getInstance().
 */
public class Selnozo extends Application {

    /**
     * The channel id that the notifications name (NotificationUtils' serviceName).
     */
    private static final String NOTIFICATION_CHANNEL = "Canal de notificação";

    private static Selnozo instance;

    private Preferences preferences;
    private RestApi restApi;
    private AmazonS3ImageHelper amazonS3ImageHelper;
    private ProfileRepository profileRepository;
    private LectureRepository lectureRepository;
    private SelnozoRepository selnozoRepository;
    private ParticipantsRepository participantsRepository;
    private FeedRepository feedRepository;
    private SponsorRepository sponsorRepository;
    private TagRepository tagRepository;
    private SettingsRepository settingsRepository;

    public static Selnozo getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        createNotificationChannel();

        preferences = new Preferences(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator())
                .build();
        Gson gson = new GsonBuilder().setDateFormat(DateUtils.DATE_HOUR_FORMAT).create();
        restApi = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestApi.class);
        amazonS3ImageHelper = new AmazonS3ImageHelper(okHttpClient);

        profileRepository = new ProfileRepository(getPreferences(), getCacheDir(), getRestApi());
        lectureRepository = new LectureRepository(getPreferences(), getCacheDir(), getRestApi());
        selnozoRepository = new SelnozoRepository(getPreferences(), getCacheDir(), getRestApi());
        participantsRepository = new ParticipantsRepository(getPreferences(), getCacheDir(), getRestApi());
        feedRepository = new FeedRepository(getPreferences(), getCacheDir(), getRestApi());
        sponsorRepository = new SponsorRepository(getPreferences(), getCacheDir(), getRestApi());
        tagRepository = new TagRepository(getPreferences(), getCacheDir(), getRestApi());
        settingsRepository = new SettingsRepository(getPreferences(), getCacheDir(), getRestApi());
    }

    /**
     * Channels exist from Android 8 on; a notification naming a missing channel is not shown.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public RestApi getRestApi() {
        return restApi;
    }

    public AmazonS3ImageHelper getAmazonS3ImageHelper() {
        return amazonS3ImageHelper;
    }

    public ProfileRepository getProfileRepository() {
        return profileRepository;
    }

    public LectureRepository getLectureRepository() {
        return lectureRepository;
    }

    public SelnozoRepository getSelnozoRepository() {
        return selnozoRepository;
    }

    public ParticipantsRepository getParticipantsRepository() {
        return participantsRepository;
    }

    public FeedRepository getFeedRepository() {
        return feedRepository;
    }

    public SponsorRepository getSponsorRepository() {
        return sponsorRepository;
    }

    public TagRepository getTagRepository() {
        return tagRepository;
    }

    public SettingsRepository getSettingsRepository() {
        return settingsRepository;
    }

    /**
     * Renews an expired token. On a 401 to a request that carried a token, the token is renewed
     * once, synchronously, and the request is sent again with the new one. A retry that fails
     * again, a failed renewal, or the renewal's own 401 end with the 401.
     */
    private class TokenAuthenticator implements Authenticator {

        private boolean renewing;

        @Override
        public synchronized Request authenticate(Route route, Response response) throws IOException {
            String sent = response.request().header(RestApi.KEY_AUTHORIZATION);
            if (renewing || sent == null || response.priorResponse() != null) {
                return null;
            }
            // Another request may have renewed the token meanwhile; then its token is reused.
            if (sent.equals(preferences.getAuthTokenWithPrefix())) {
                renewing = true;
                try {
                    retrofit2.Response<AuthLoginResponse> renewal =
                            restApi.refreshToken(sent).execute();
                    if (!renewal.isSuccessful() || renewal.body() == null) {
                        return null;
                    }
                    preferences.saveAuth(renewal.body());
                } finally {
                    renewing = false;
                }
            }
            return response.request().newBuilder()
                    .header(RestApi.KEY_AUTHORIZATION, preferences.getAuthTokenWithPrefix())
                    .build();
        }
    }
}
