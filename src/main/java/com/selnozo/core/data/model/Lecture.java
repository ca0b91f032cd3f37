package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Defines a object that represents a lecture of the event. It travels in Bundles, so every field
 * type is Serializable too.
 */
public class Lecture implements Serializable {

    private Integer id;

    private String title;

    private String description;

    @SerializedName("starts_at")
    private Date startsAt;

    @SerializedName("ends_at")
    private Date endsAt;

    private Room room;

    private Panelist panelist;

    private ArrayList<Tag> tags;

    private ArrayList<ContentFile> content;

    @SerializedName("is_confirmed")
    private boolean isConfirmed;

    @SerializedName("can_evaluate")
    private boolean canEvaluate;

    private boolean answered;

    /**
     * Screen state only: set while a confirm or disconfirm request for this row runs. Neither
     * sent nor cached.
     */
    private transient boolean loading;

    /**
     * Holds just what a lecture reminder shows; the other fields stay null or false.
     */
    public Lecture(Integer id, Date startsAt, String title, String description) {
        this.id = id;
        this.startsAt = startsAt;
        this.title = title;
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public Room getRoom() {
        return room;
    }

    public Panelist getPanelist() {
        return panelist;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<ContentFile> getContent() {
        return content;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public boolean isCanEvaluate() {
        return canEvaluate;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
