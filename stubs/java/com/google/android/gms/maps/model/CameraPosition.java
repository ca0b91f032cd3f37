// Stand-in for play-services-maps (not served before 17): CameraPosition, the map's camera state.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks and how close, as left by the last moveCamera/animateCamera.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
