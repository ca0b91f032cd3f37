package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a object that represents a lecture tag
 */
public class Tag implements Serializable {

    private Integer id;

    private String name;

    /**
     * Hex colour such as "#1E88E5"; may be null.
     */
    private String color;

    /**
     * Screen state only: whether the tag is picked in the filter list. Neither sent nor cached.
     */
    private transient boolean checked;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
