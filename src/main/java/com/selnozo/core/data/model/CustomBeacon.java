package com.selnozo.core.data.model;

/**
 * Defines a object that represents a beacon placed at the event
 */
public class CustomBeacon {

    private int id;

    private String uuid;

    private int major;

    private int minor;

    private String name;
}
