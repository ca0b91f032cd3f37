// Stand-in for play-services-maps (not served before 17): CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A change of the camera: a new target (or null to keep it), a new zoom (or NaN to keep it) and
 * a zoom step added afterwards.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }
}
