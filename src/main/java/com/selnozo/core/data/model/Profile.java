/*
 * Holds a user's profile as read and written through Gson, with snake_case JSON keys mapped onto
 * fields by SerializedName. The constructors fill different subsets of fields and leave the rest
 * null or false. equals and hashCode rest only on name and email, so two profiles with different
 * uuids but the same name and email count as equal. toString shows just the name.
 */
package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Defines a object that represents an user's profile
 */
public class Profile implements Serializable {

    /**
     * Read from and written to the JSON key user_id, not uuid.
     */
    @SerializedName("user_id")
    private String uuid;

    private String name;

    private String avatar;

    private String summary;

    private String phone;

    private String company;

    private String occupation;

    /**
     * Like every boolean here, this stays false when its key is absent from the JSON.
     */
    @SerializedName("is_networking")
    private boolean isNetworking;

    private String email;

    @SerializedName("is_complete")
    private boolean isComplete;

    /**
     * The four notification flags use the same keys as Settings, so the same JSON names fill
     * either class.
     */
    @SerializedName("schedule_notification")
    private boolean scheduleNotification;

    @SerializedName("lecture_notification")
    private boolean lectureNotification;

    @SerializedName("message_notification")
    private boolean messageNotification;

    @SerializedName("awards_notification")
    private boolean awardsNotification;

    /**
     * No-argument constructor, which Gson can use to create the object before it fills the fields.
     */
    public Profile() {
    }

    /**
     * Sets only name and email, the two fields equals compares; everything else stays null or
     * false.
     */
    public Profile(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public Profile(String uuid, String name, String avatar) {
        this.uuid = uuid;
        this.name = name;
        this.avatar = avatar;
    }

    public Profile(String uuid, String name, String occupation, String avatar, String summary) {
        this.uuid = uuid;
        this.name = name;
        this.occupation = occupation;
        this.avatar = avatar;
        this.summary = summary;
    }

    /**
     * Leaves uuid, avatar, isComplete and the notification flags unset, and sets only isNetworking
     * among the booleans.
     */
    public Profile(String name, String summary, String phone, String company, String occupation, String email, boolean isNetworking) {
        this.name = name;
        this.summary = summary;
        this.phone = phone;
        this.company = company;
        this.occupation = occupation;
        this.email = email;
        this.isNetworking = isNetworking;
    }

    /**
     * The only constructor that sets every field; its argument order puts isComplete second, ahead
     * of name, so positional mistakes compile silently.
     */
    public Profile(String uuid, boolean isComplete, String name, String avatar, String summary,
                   String phone, String company, String occupation, boolean isNetworking, String email,
                   boolean scheduleNotification, boolean lectureNotification, boolean messageNotification,
                   boolean awardsNotification) {
        this.uuid = uuid;
        this.isComplete = isComplete;
        this.name = name;
        this.avatar = avatar;
        this.summary = summary;
        this.phone = phone;
        this.company = company;
        this.occupation = occupation;
        this.isNetworking = isNetworking;
        this.email = email;
        this.scheduleNotification = scheduleNotification;
        this.lectureNotification = lectureNotification;
        this.messageNotification = messageNotification;
        this.awardsNotification = awardsNotification;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public boolean isNetworking() {
        return isNetworking;
    }

    public void setNetworking(boolean networking) {
        isNetworking = networking;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    /**
     * Returns name alone, which is null when name was never set.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Each of name and email must be null on both sides or equal. If the other profile's name is
     * null while this one's is not, calling equals on it throws and the catch returns false, so
     * "Ana" against null gives false whichever side holds null.
     */
    @Override
    public boolean equals(Object object) {
        try {
            return object instanceof Profile
                    && (((Profile)object).name == null && this.name == null || ((Profile)object).name.equals(this.name))
                    && (((Profile)object).email == null && this.email == null || ((Profile)object).email.equals(this.email));
        } catch (Exception e) {}
        return false;
    }

    @Override
    public int hashCode() {
        // From the same two fields as equals, so equal profiles hash alike.
        return Objects.hash(name, email);
    }
}
