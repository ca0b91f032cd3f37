// Stand-in for play-services-maps (not served before 17): Polyline, kept by GoogleMap as state.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A line on the map.
 */
public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final float width;
    private boolean visible = true;
    private final Collection<Polyline> map;

    /**
     * @param map the map's polylines, which this one joins and leaves on remove()
     */
    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.map = map;
        map.add(this);
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Takes the line off the map.
     */
    public void remove() {
        map.remove(this);
    }
}
