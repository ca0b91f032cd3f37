package com.selnozo.core.data.model;

import java.util.List;

/**
 * Defines a object that represents the event
 */
public class Event {

    private int id;

    private String name;

    /**
     * The event's days as "yyyy-MM-dd".
     */
    private List<String> days;

    public List<String> getDays() {
        return days;
    }
}
