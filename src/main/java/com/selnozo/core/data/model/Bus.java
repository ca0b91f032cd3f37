/*
 * Mutable record of one reported vehicle position: ids, timestamps as raw strings, validity flags,
 * coordinates and motion values. Each setter returns the same instance, so a caller starts from
 * newBuilder and chains setters to fill a Bus in one expression. SocketResponse carries a list of
 * these.
 */
package com.selnozo.core.data.model;

/**
 * No field is checked or derived, so each getter returns exactly what was last set, or the default
 * of 0, false or null.
 */
public class Bus {
    private int id;
    private int deviceId;
    private String type;
    private String protocol;
    /**
     * The times are kept as plain strings, and nothing here parses or compares them.
     */
    private String serverTime;
    private String deviceTime;
    private String fixTime;
    /**
     * Primitive flags default to false when never set, so a fresh Bus reads as neither outdated
     * nor valid.
     */
    private boolean outdated;
    private boolean valid;
    /**
     * Position and motion values are boxed Doubles, so an absent reading stays null; unboxing one
     * that was never set into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Double speed;
    private Double course;
    private String address;
    private Double accuracy;
    private String network;

    /**
     * Returns a fresh Bus with every field at its default, and the setters below do the building,
     * so Bus.newBuilder().setId(3).setLatitude(1.5) yields a Bus with id 3 and latitude 1.5.
     */
    public static Bus newBuilder() {
        return new Bus();
    }

    public int getId() {
        return id;
    }

    /**
     * Returns this rather than void, which is what lets calls chain, and each setter in this class
     * does the same.
     */
    public Bus setId(int id) {
        this.id = id;
        return this;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Bus setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getType() {
        return type;
    }

    public Bus setType(String type) {
        this.type = type;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public Bus setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getServerTime() {
        return serverTime;
    }

    public Bus setServerTime(String serverTime) {
        this.serverTime = serverTime;
        return this;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public Bus setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
        return this;
    }

    public String getFixTime() {
        return fixTime;
    }

    public Bus setFixTime(String fixTime) {
        this.fixTime = fixTime;
        return this;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public Bus setOutdated(boolean outdated) {
        this.outdated = outdated;
        return this;
    }

    public boolean isValid() {
        return valid;
    }

    public Bus setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Bus setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Bus setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Bus setAltitude(Double altitude) {
        this.altitude = altitude;
        return this;
    }

    public Double getSpeed() {
        return speed;
    }

    public Bus setSpeed(Double speed) {
        this.speed = speed;
        return this;
    }

    public Double getCourse() {
        return course;
    }

    public Bus setCourse(Double course) {
        this.course = course;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Bus setAddress(String address) {
        this.address = address;
        return this;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public Bus setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public Bus setNetwork(String network) {
        this.network = network;
        return this;
    }
}
