package com.selnozo.core.data.model;

/**
 * Defines a object for a panel
 */
public class Panel {
    /**
     * Plain holder whose public fields are set directly, with no checks.
     */
    public int id;
    public String name;
    public String description;
    public String image;
}
