// Stand-in for play-services-maps (not served before 17): Marker, kept by GoogleMap as state.
package com.google.android.gms.maps.model;

/**
 * A point on the map. Compared by identity, so it can key a map of the app's objects.
 */
public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
