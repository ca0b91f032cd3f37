package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a POJO that represents content files such as images
 */
public class ContentFile implements Serializable {
    /**
     * Serializable, so any field added must also be serializable.
     */
    public String description;
    public String file;
    public String link;
    public int id;
    public int type;

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    /**
     * 1 is a video, 2 a pdf and 3 an image.
     */
    public int getType() {
        return type;
    }
}
