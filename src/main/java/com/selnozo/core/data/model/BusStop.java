/*
 * Mutable description of one bus stop, holding an id, a name, coordinates and a route string, with
 * setters that return the instance so calls can chain as in Bus.
 */
package com.selnozo.core.data.model;

public class BusStop {
    private int id;
    private String name;
    /**
     * Boxed so that an unknown coordinate stays null instead of reading as 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String route;

    public int getId() {
        return id;
    }

    public BusStop setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public BusStop setName(String name) {
        this.name = name;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    public BusStop setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public Double getLongitude() {
        return longitude;
    }

    public BusStop setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getRoute() {
        return route;
    }

    public BusStop setRoute(String route) {
        this.route = route;
        return this;
    }
}
