package com.allato.indoor.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of a floor plan. POI_TYPE points are places the user can pick; CONNECTOR_TYPE points
 * are hidden waypoints that routes pass through. destinations are one-way links to the points
 * reachable from this one. Built with POI.Builder.
 */
public class POI {
    public static final int POI_TYPE = 0;
    public static final int CONNECTOR_TYPE = 1;

    private int id;
    private String name;
    private int type;
    private String description;
    private double latitude;
    private double longitude;
    private final List<POI> destinations = new ArrayList<>();

    private POI() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<POI> getDestinations() {
        return destinations;
    }

    /**
     * Adds a one-way link from this point to destination.
     */
    public void addDestination(POI destination) {
        destinations.add(destination);
    }

    public static class Builder {
        private final POI poi = new POI();

        public Builder id(int id) {
            poi.id = id;
            return this;
        }

        public Builder name(String name) {
            poi.name = name;
            return this;
        }

        /**
         * POI_TYPE or CONNECTOR_TYPE.
         */
        public Builder type(int type) {
            poi.type = type;
            return this;
        }

        public Builder description(String description) {
            poi.description = description;
            return this;
        }

        public Builder latitude(double latitude) {
            poi.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            poi.longitude = longitude;
            return this;
        }

        public POI build() {
            return poi;
        }
    }
}
