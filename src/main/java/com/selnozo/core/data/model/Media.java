package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a POJO that represents media content such as images
 */
public class Media implements Serializable {
    /**
     * Serializable, so any field added must also be serializable.
     */
    public String description;
    public String file;
    public String link;
    public int id;
    public int type;
}
