/*
 * Turns a lecture into a one-off local reminder ten minutes before it starts.
 * createLectureNotification measures the time left. It either schedules a Firebase JobDispatcher
 * job tagged with the lecture id, carrying the lecture's id, start, title and description in a
 * Bundle, or posts the notification at once when the lead time has already been reached. It does
 * nothing for a lecture whose start has passed. When the job fires, onStartJob rebuilds the
 * Lecture from that Bundle and calls notifyUserAboutLecture, which posts a notification that opens
 * MainActivity if the user's preference allows it. cancelLectureNotification drops a pending job
 * by the same tag.
 */
package com.selnozo.services.schedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.selnozo.R;
import com.selnozo.core.data.model.Lecture;
import com.selnozo.core.data.prefs.Preferences;
import com.selnozo.ui.main.MainActivity;
import com.selnozo.util.DateUtils;
import com.selnozo.util.NotificationUtils;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Schedules lecture notifications
 */

public class LectureNotificationSchedulerService extends JobService{

    /**
     * Lead time in minutes; it is converted to seconds wherever it is used, so 10 becomes 600.
     */
    public static final int  NOTIFY_MINUTES_BEFORE_LECTURE_START = 10;
    /**
     * Bundle keys written by createLectureNotification and read back by onStartJob; both sides
     * must use the same set.
     */
    public static final String LECTURE_ID_KEY = "lecture_id_key";
    public static final String LECTURE_START_KEY = "lecture_start_key";
    public static final String LECTURE_TITLE_KEY = "lecture_title_key";
    public static final String LECTURE_DESCRIPTION_KEY = "lecture_description_key";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Bundle extras = jobParameters.getExtras();

        // All four keys must be present; otherwise the job ends without posting anything.
        if(extras != null &&
                extras.containsKey(LECTURE_ID_KEY) &&
                extras.containsKey(LECTURE_START_KEY) &&
                extras.containsKey(LECTURE_TITLE_KEY) &&
                extras.containsKey(LECTURE_DESCRIPTION_KEY))
        {
            try {
                // The start time travels as a string made by getStringFromDateHour and is parsed
                // back here; a parse failure is caught below, and then no notification is posted.
                Date lectureDate = DateUtils.getDateHourFromString(extras.getString(LECTURE_START_KEY));
                String title = extras.getString(LECTURE_TITLE_KEY);
                String description = extras.getString(LECTURE_DESCRIPTION_KEY);
                int lectureId = extras.getInt(LECTURE_ID_KEY);
                Lecture lecture = new Lecture(lectureId, lectureDate, title,
                        description);
                notifyUserAboutLecture(this, lecture);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false; // The work is done synchronously, nothing left running
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to reschedule the job when it is stopped early.
        return false;
    }

    /**
     * Start a new scheduler for a given Lecture
     * @param context
     * @param lecture
     */
    public static void createLectureNotification(Context context, Lecture lecture) {
        // A null lecture is ignored.
        if(lecture!=null)
        {
            Date now = Calendar.getInstance().getTime();
            // Seconds until the lecture starts, truncated from the millisecond difference; zero or
            // negative once the start has passed.
            long timeToLecture = TimeUnit.MILLISECONDS.toSeconds(lecture.getStartsAt().getTime() - now.getTime());
            Bundle extras = new Bundle();
            extras.putInt(LECTURE_ID_KEY, lecture.getId());
            extras.putString(LECTURE_START_KEY, DateUtils.getStringFromDateHour(lecture.getStartsAt()));
            extras.putString(LECTURE_TITLE_KEY, lecture.getTitle());
            extras.putString(LECTURE_DESCRIPTION_KEY, lecture.getDescription());
            if(timeToLecture > 0){ // Only schedule if lecture start time is in the future
                // Example: a lecture 30 minutes away gives 1800 s, which exceeds 600 s, so the job
                // runs between 1200 and 1230 s from now; a lecture 5 minutes away gives 300 s and
                // is notified at once by the else branch.
                if(timeToLecture > TimeUnit.MINUTES.toSeconds(NOTIFY_MINUTES_BEFORE_LECTURE_START)){
                    timeToLecture -=  TimeUnit.MINUTES.toSeconds(NOTIFY_MINUTES_BEFORE_LECTURE_START);
                    FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context.getApplicationContext()));
                    Job lectureJob = dispatcher.newJobBuilder()  //JobBuilder
                            .setService(LectureNotificationSchedulerService.class) //the JobService that will be called
                            .setConstraints() //A local reminder needs no network
                            .setTag(lecture.getId() + "") //uniquely identifies the job
                            .setReplaceCurrent(true) //overwrite an existing job with the same tag
                            .setRecurring(false) //one-off job
                            .setLifetime(Lifetime.FOREVER) //Keep the job across device restarts
                            .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL) // Retry strategy with exponential backoff
                            .setExtras(extras)
                            .setTrigger(Trigger.executionWindow((int)timeToLecture, (int)timeToLecture + 30))
                            .build();
                    // Because of setReplaceCurrent and the id tag, scheduling the same lecture
                    // again replaces its earlier job instead of adding a second one.
                    dispatcher.schedule(lectureJob);
                }
                else
                {
                    notifyUserAboutLecture(context, lecture);
                }
            }
        }
    }

    /**
     * Cancel the scheduled notification for a given lecture
     * @param context
     * @param lecture
     */
    public static void cancelLectureNotification(Context context, Lecture lecture) {
        GooglePlayDriver driver = new GooglePlayDriver(context.getApplicationContext());
        // The tag is built the same way as in createLectureNotification (id plus an empty string);
        // if the two drift apart, cancel matches no job. The lecture must be non-null.
        driver.cancel(lecture.getId()+"");
    }

    /**
     * The request code is the lecture id, so each lecture gets its own PendingIntent;
     * FLAG_ONE_SHOT lets it fire once, and CLEAR_TOP brings an existing MainActivity forward,
     * closing activities above it.
     */
    private static PendingIntent setUpPendingIntent(Context context, int lectureId){
        Intent lectureIntent = new Intent(context, MainActivity.class);
        lectureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context,
                lectureId, lectureIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    public static void notifyUserAboutLecture(Context context, Lecture lecture){
        Preferences preference = new Preferences(context);
        // Nothing is posted when the user has turned lecture notifications off or when any of the
        // lecture's fields is null.
        if(preference.getLectureNotificationPermission() && lecture.getId() != null && lecture.getStartsAt() != null &&
           lecture.getTitle() != null && lecture.getDescription() != null) {
            int icon;
            // Devices below Lollipop use ic_stat_name as the small icon; newer ones use
            // ic_menu_calendar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                icon = R.drawable.ic_stat_name;
            } else {
                icon = R.drawable.ic_menu_calendar;
            }

            final PendingIntent pendingIntent = setUpPendingIntent(context , lecture.getId());

            Notification n = NotificationUtils.notifyUser(context,
                    pendingIntent,
                    lecture.getTitle(),
                    context.getString(R.string.lecture_starts_soon),
                    icon,
                    lecture.getId(),
                    "Canal de notificação");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the lecture id, so posting again for the same lecture
            // replaces the earlier notification rather than stacking a second one.
            notificationManager.notify(lecture.getId(), n);
        }
    }
}
