/*
 * Carries the four notification switches that SettingsRepository fetches and patches, mapped to
 * snake_case JSON keys by Gson.
 */
package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can be written out with Java serialization; any flag never set
 * reads as false.
 */
public class Settings implements Serializable {
    /**
     * These keys match the ones in Profile, so the same payload names fill either class.
     */
    @SerializedName("schedule_notification")
    private boolean scheduleNotification;

    @SerializedName("lecture_notification")
    private boolean lectureNotification;

    @SerializedName("message_notification")
    private boolean messageNotification;

    @SerializedName("awards_notification")
    private boolean awardsNotification;

    public boolean isScheduleNotification() {
        return scheduleNotification;
    }

    public void setScheduleNotification(boolean scheduleNotification) {
        this.scheduleNotification = scheduleNotification;
    }

    public boolean isLectureNotification() {
        return lectureNotification;
    }

    public void setLectureNotification(boolean lectureNotification) {
        this.lectureNotification = lectureNotification;
    }

    public boolean isMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(boolean messageNotification) {
        this.messageNotification = messageNotification;
    }

    public boolean isAwardsNotification() {
        return awardsNotification;
    }

    public void setAwardsNotification(boolean awardsNotification) {
        this.awardsNotification = awardsNotification;
    }
}
