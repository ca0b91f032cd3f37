package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a POJO that represents the room where a lecture takes place
 */
public class Room implements Serializable {
    private int id;

    private String name;

    public String getName() {
        return name;
    }
}
