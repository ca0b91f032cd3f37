/*
 * Holds a list of map coordinates, with a setter that returns the object so that calls can be
 * chained.
 */
package com.selnozo.ui.itnerary;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PolilyneBus {
    ArrayList<LatLng> points;

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here.
     */
    public PolilyneBus setPoints(ArrayList<LatLng> points) {
        this.points = points;
        return this;
    }
}
