package com.selnozo.ui.itnerary;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point at a fraction (0 to 1) of the way from a to b.
 */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight line in latitude/longitude.
     */
    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
