// Stand-in for play-services-maps (not served before 17): GroundOverlayOptions.
package com.google.android.gms.maps.model;

/**
 * Builder of an image laid on the ground: centred at a point, sized in metres, turned clockwise
 * from north by a bearing in degrees.
 */
public final class GroundOverlayOptions {

    BitmapDescriptor image;
    LatLng location;
    float width;
    float height;
    float bearing;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }
}
