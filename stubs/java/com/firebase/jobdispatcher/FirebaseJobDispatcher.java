/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

/**
 * Builds jobs and hands them to its {@link Driver}.
 */
public class FirebaseJobDispatcher {

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.schedule(job);
    }
}
