package com.selnozo.core.data.model;

/**
 * Defines a object that represents a sponsor of the event
 */
public class Sponsor {

    private int id;

    private String name;

    /**
     * Banner shown at the top of the feed.
     */
    private String image;

    /**
     * Logo shown in the sponsors list.
     */
    private String logo;

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }
}
