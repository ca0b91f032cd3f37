// Stand-in for play-services-maps (not served before 17): GroundOverlay, kept by GoogleMap as state.
package com.google.android.gms.maps.model;

/**
 * An image laid on the ground, as its options described it.
 */
public final class GroundOverlay {

    private final BitmapDescriptor image;
    private final LatLng position;
    private final float width;
    private final float height;
    private final float bearing;

    public GroundOverlay(GroundOverlayOptions options) {
        image = options.image;
        position = options.location;
        width = options.width;
        height = options.height;
        bearing = options.bearing;
    }
}
