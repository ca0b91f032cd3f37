/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

/**
 * Conditions a job may ask for (see {@link Job.Builder#setConstraints(int...)}).
 */
public final class Constraint {

    public static final int ON_ANY_NETWORK = 1 << 1;

    private Constraint() {
    }
}
