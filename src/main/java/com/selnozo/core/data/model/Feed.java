package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Defines a object that represents a post of the feed
 */
public class Feed {

    private int id;

    private String text;

    private String image;

    @SerializedName("created_by")
    private Profile createdBy;

    /**
     * Already worded by the server, for example "há 5 min".
     */
    private String age;

    @SerializedName("is_new")
    private boolean isNew;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public Profile getCreatedBy() {
        return createdBy;
    }

    public String getAge() {
        return age;
    }

    public boolean isNew() {
        return isNew;
    }
}
