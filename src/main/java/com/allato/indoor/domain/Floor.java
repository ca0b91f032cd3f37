package com.allato.indoor.domain;

/**
 * One floor of a building: an image laid over the map at a position, with a size in meters and a
 * rotation. Built with Floor.Builder.
 */
public class Floor {
    private int number;
    private String name;
    private String description;
    private double latitude;
    private double longitude;
    private float height;
    private float width;
    private float bearing;
    private String image;

    private Floor() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getBearing() {
        return bearing;
    }

    public String getImage() {
        return image;
    }

    public static class Builder {
        private final Floor floor = new Floor();

        public Builder number(int number) {
            floor.number = number;
            return this;
        }

        public Builder name(String name) {
            floor.name = name;
            return this;
        }

        public Builder description(String description) {
            floor.description = description;
            return this;
        }

        /**
         * Latitude of the image's center.
         */
        public Builder latitude(double latitude) {
            floor.latitude = latitude;
            return this;
        }

        /**
         * Longitude of the image's center.
         */
        public Builder longitude(double longitude) {
            floor.longitude = longitude;
            return this;
        }

        /**
         * Height of the image on the map, in meters.
         */
        public Builder height(float height) {
            floor.height = height;
            return this;
        }

        /**
         * Width of the image on the map, in meters.
         */
        public Builder width(float width) {
            floor.width = width;
            return this;
        }

        /**
         * Clockwise rotation of the image from north, in degrees.
         */
        public Builder bearing(float bearing) {
            floor.bearing = bearing;
            return this;
        }

        /**
         * URL of the floor plan image.
         */
        public Builder image(String image) {
            floor.image = image;
            return this;
        }

        public Floor build() {
            return floor;
        }
    }
}
