// Stand-in for play-services-maps (not served before 17): MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * Builder of a marker: where it stands, which icon it shows and its title.
 */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
