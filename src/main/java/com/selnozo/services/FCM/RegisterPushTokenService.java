/*
 * Sends the device's current FCM token to the app's REST API, with the logged user's auth token
 * and uuid, as a job run by FirebaseJobDispatcher. sendRegistrationToServer schedules the job.
 * onStartJob then makes the call and reports through jobFinished when the request ends, asking for
 * a retry on error.
 */
package com.selnozo.services.FCM;

import android.content.Context;
import android.util.Log;

import com.selnozo.core.app.Selnozo;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.core.data.ws.RestApi;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterPushTokenService extends JobService {

    private static final String TAG = RegisterPushTokenService.class.getSimpleName();
    /**
     * Tag of the scheduled job; with setReplaceCurrent(true), scheduling again under this tag
     * replaces a pending job instead of adding a second one.
     */
    public static final String REGISTER_PUSH_TOKEN_JOB = "register-push-token-job";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        RestApi restApi = Selnozo.getInstance().getRestApi();
        Preferences userPrefs = new Preferences(this);

        // Logged out or without a token, nothing is sent and the job is finished at once.
        if (userPrefs.isLogged() && FirebaseInstanceId.getInstance().getToken() != null) {
            // The request runs on the io scheduler and its callbacks on the main thread, where
            // jobFinished is called.
            restApi.sendFirebasePushToken(userPrefs.getAuthTokenWithPrefix(), userPrefs.getUUID(), FirebaseInstanceId.getInstance().getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    Log.d(RegisterPushTokenService.class.getSimpleName(), "send push token success");
                    jobFinished(jobParameters, false);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(RegisterPushTokenService.class.getSimpleName(), "send push token failed");
                    // Asks for the job to run again, so the token still reaches the server.
                    jobFinished(jobParameters, true);
                }
            });
            // Returning true tells the dispatcher the work goes on after this method returns, so
            // the job stays active until jobFinished is called.
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // A job stopped by the system before it finishes is not rescheduled.
        return false;
    }

    public static void sendRegistrationToServer(Context context) {
        Driver driver = new GooglePlayDriver(context.getApplicationContext());
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);
        // Runs only with a network connection of any kind; executionWindow(0, 0) asks for it to
        // start as soon as that constraint is met.
        Job sendPushTokenJob = dispatcher.newJobBuilder()
                .setService(RegisterPushTokenService.class)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setTag(REGISTER_PUSH_TOKEN_JOB)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(0, 0))
                .build();
        dispatcher.schedule(sendPushTokenJob);
    }

}
