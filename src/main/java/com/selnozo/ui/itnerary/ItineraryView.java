/*
 * Lists what the itinerary presenter can send to the screen: bus stop positions, bus positions and
 * a polygon built from bus stops. It also inherits the shared loading and error handling of its
 * parent interfaces.
 */
package com.selnozo.ui.itnerary;

import com.selnozo.core.data.model.Bus;
import com.selnozo.core.data.model.BusStop;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.util.ArrayList;

/**
 * Interface to control View Itinerary
 */

interface ItineraryView extends IErrorHandlerView, AppView {
    void setUpBusStopPositions(ArrayList<BusStop> busStop);
    void setUpBusesPositions(ArrayList<Bus> bus);
    void setUpBusStopPolygon(ArrayList<BusStop> busStop);

}
