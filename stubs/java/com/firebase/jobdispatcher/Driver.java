/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

/**
 * What puts jobs into effect on the device.
 */
public interface Driver {

    void schedule(Job job);

    void cancel(String tag);
}
