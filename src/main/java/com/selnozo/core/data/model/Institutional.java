/*
 * Holds the institutional page's banner URL and text. Gson fills it from JSON, or screen code
 * builds it directly through a constructor.
 */
package com.selnozo.core.data.model;

import com.google.gson.annotations.SerializedName;

public class Institutional {
    /**
     * The JSON keys differ from the field names: photo fills eventBanner and text fills
     * description.
     */
    @SerializedName("photo")
    private String eventBanner;

    @SerializedName("text")
    private String description;

    /**
     * Builds the object without JSON; image becomes the banner.
     */
    public Institutional(String image, String description) {
        this.eventBanner = image;
        this.description = description;
    }

    public Institutional(String eventImage, String description, String allatoIcon) {
        this.eventBanner = eventImage;
        this.description = description;
    }

    public String getEventBanner() {
        return eventBanner;
    }

    /**
     * The setters let the values be changed after parsing.
     */
    public void setEventBanner(String eventBanner) {
        this.eventBanner = eventBanner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
