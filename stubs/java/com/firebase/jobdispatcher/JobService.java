/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service that runs jobs. When its alarm starts it, the job stops being pending and
 * {@link #onStartJob(JobParameters)} runs on the main thread with the job's tag and extras; the
 * service stops itself when that returns false (the work is done).
 */
public abstract class JobService extends Service {

    /**
     * @return true when work goes on after returning
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * @return true when the job should be retried
     */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * Ends a job whose onStartJob returned true; with needsReschedule it runs again after 30
     * seconds. The service then stops.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (needsReschedule) {
            new GooglePlayDriver(this).schedule(new Job.Builder().setService(getClass()).setTag(job.getTag())
                    .setReplaceCurrent(true).setExtras(job.getExtras()).setTrigger(Trigger.executionWindow(30, 30))
                    .build());
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())) {
            String tag = intent.getData().getSchemeSpecificPart();
            new GooglePlayDriver(this).cancel(tag);
            if (!onStartJob(new JobParameters(tag, intent.getBundleExtra(GooglePlayDriver.EXTRA_EXTRAS)))) {
                stopSelf(startId);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
