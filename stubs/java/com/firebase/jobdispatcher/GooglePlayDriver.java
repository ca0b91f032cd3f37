/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Schedules each job as an alarm that starts its service at the start of the job's window. The
 * alarm's intent names the tag in its data, so one tag holds at most one pending job; the service
 * of each pending tag is kept in preferences so that {@link #cancel(String)} can find the alarm.
 */
public class GooglePlayDriver implements Driver {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.extras";
    private static final String PREFERENCES = "com.firebase.jobdispatcher";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(Job job) {
        if (!job.replaceCurrent && pendingServices().contains(job.tag)) {
            return;
        }
        cancel(job.tag);
        Intent intent = jobIntent(job.service.getName(), job.tag);
        intent.putExtra(EXTRA_EXTRAS, job.extras);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + job.trigger.windowStart * 1000L,
                (job.trigger.windowEnd - job.trigger.windowStart) * 1000L, pendingIntent);
        pendingServices().edit().putString(job.tag, job.service.getName()).apply();
    }

    /**
     * Drops the pending job with this tag, if any.
     */
    @Override
    public void cancel(String tag) {
        String service = pendingServices().getString(tag, null);
        if (service == null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, jobIntent(service, tag),
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
        pendingServices().edit().remove(tag).apply();
    }

    private Intent jobIntent(String service, String tag) {
        return new Intent(ACTION_EXECUTE, Uri.fromParts("job", tag, null)).setClassName(context, service);
    }

    private SharedPreferences pendingServices() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
