/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which Maven Central does not
 * serve. Only what the app uses; jobs run through AlarmManager.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * A piece of work for a {@link JobService}, identified by its tag.
 */
public class Job {

    final Class<? extends JobService> service;
    final String tag;
    final boolean replaceCurrent;
    final Bundle extras;
    final Trigger trigger;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        replaceCurrent = builder.replaceCurrent;
        extras = builder.extras;
        trigger = builder.trigger;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean replaceCurrent;
        private Bundle extras;
        private Trigger trigger;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        /**
         * Accepted for the caller's sake: the alarm runs the job at its time whatever the
         * constraints.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * @param replaceCurrent true: a job already scheduled with the same tag is replaced;
         *                       false: it is kept and this one dropped
         */
        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * Accepted for the caller's sake: every job runs once.
         */
        public Builder setRecurring(boolean recurring) {
            return this;
        }

        /**
         * Accepted for the caller's sake: a job lasts as long as its alarm.
         */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        /**
         * Accepted for the caller's sake: a job that asks to run again waits 30 seconds.
         */
        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
