// Stand-in for play-services-maps (not served before 17): OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Receives the map once its view exists.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
