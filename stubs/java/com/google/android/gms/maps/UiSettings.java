// Stand-in for play-services-maps (not served before 17): UiSettings, the map's control switches.
package com.google.android.gms.maps;

/**
 * Which built-in controls the map offers.
 */
public final class UiSettings {

    private boolean myLocationButtonEnabled = true;
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
