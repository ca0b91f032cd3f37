// Stand-in for play-services-maps (not served before 17): PolygonOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of a filled area given by its outline points.
 */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    int fillColor = 0;
    float strokeWidth = 10f;

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}
