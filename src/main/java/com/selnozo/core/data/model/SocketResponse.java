/*
 * Wraps a list of Bus positions; positions is null until set, and the setter returns this for
 * chaining.
 */
package com.selnozo.core.data.model;

import java.util.ArrayList;

public class SocketResponse {
    private ArrayList<Bus> positions;

    public ArrayList<Bus> getPositions() {
        return positions;
    }

    public SocketResponse setPositions(ArrayList<Bus> positions) {
        this.positions = positions;
        return this;
    }
}
