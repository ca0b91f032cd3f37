/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

/**
 * How long a job stays scheduled (see {@link Job.Builder#setLifetime(int)}).
 */
public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
