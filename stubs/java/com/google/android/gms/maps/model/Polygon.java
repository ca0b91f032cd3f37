// Stand-in for play-services-maps (not served before 17): Polygon, kept by GoogleMap as state.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled area on the map.
 */
public final class Polygon {

    private final List<LatLng> points;
    private final int fillColor;
    private final float strokeWidth;
    private boolean visible = true;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }

    /**
     * A copy of the outline, in the order given.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
