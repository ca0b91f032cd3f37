package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a POJO that represents a specific map room location
 */
public class Location implements Serializable {
    /**
     * Both axes are held as strings; floor reads 0 until set.
     */
    private String xAxis;
    private String yAxis;
    private int floor;
}
