/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * The job being run: its tag and the extras it was scheduled with (null when it had none).
 */
public class JobParameters {

    private final String tag;
    private final Bundle extras;

    JobParameters(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
