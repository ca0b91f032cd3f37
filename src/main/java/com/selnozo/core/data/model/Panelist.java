/*
 * Holds the panelist of a lecture, with public fields and getters for name, description and image;
 * it is Serializable because it travels inside a Lecture.
 */
package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a object for a panelist
 */
public class Panelist implements Serializable {
    public int id;
    public String name;
    public String description;
    public String image;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
