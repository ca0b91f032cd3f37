/*
 * Holds one public flag, pode, which getSchedules requires to be true.
 */
package com.selnozo.core.data.model;

public class Schedule {
    public boolean pode;
}
