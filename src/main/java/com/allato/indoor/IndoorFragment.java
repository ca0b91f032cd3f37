package com.allato.indoor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.allato.indoor.domain.Floor;
import com.allato.indoor.domain.POI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.selnozo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Indoor map: each floor's image over the map, the POI_TYPE points as markers, and the shortest
 * route between a start and a destination picked in two spinners. Subclasses supply the floors
 * and the points with their one-way links.
 */
public abstract class IndoorFragment extends Fragment implements OnMapReadyCallback {
    private static final float ZOOM = 18f;
    private static final float ROUTE_WIDTH = 10f;

    private Spinner startSpinner;
    private Spinner destinationSpinner;
    private TextView routeText;

    private GoogleMap map;
    private Polyline routeLine;
    /**
     * The places the user can pick, in the order the spinners list them.
     */
    private List<POI> places;

    public abstract ArrayList<Floor> getFloors();

    public abstract List<POI> getPois();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indoor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startSpinner = view.findViewById(R.id.indoor_start_spinner);
        destinationSpinner = view.findViewById(R.id.indoor_destination_spinner);
        routeText = view.findViewById(R.id.indoor_route_tv);

        // After recreation the child fragment manager has restored the map fragment already.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.indoor_map_container);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.indoor_map_container, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        List<Floor> floors = getFloors();
        for (Floor floor : floors) {
            addFloorOverlay(floor);
        }
        if (!floors.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(floors.get(0).getLatitude(), floors.get(0).getLongitude()), ZOOM));
        }

        // Connectors stay hidden; only places get a marker and a spinner entry.
        places = new ArrayList<>();
        for (POI poi : getPois()) {
            if (poi.getType() == POI.POI_TYPE) {
                places.add(poi);
                map.addMarker(new MarkerOptions().position(latLng(poi)).title(poi.getName()));
            }
        }
        Collections.sort(places, new Comparator<POI>() {
            @Override
            public int compare(POI a, POI b) {
                return a.getName().compareTo(b.getName());
            }
        });

        List<String> names = new ArrayList<>();
        for (POI place : places) {
            names.add(place.getName());
        }
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showRoute(places.get(startSpinner.getSelectedItemPosition()),
                        places.get(destinationSpinner.getSelectedItemPosition()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        startSpinner.setAdapter(namesAdapter(names));
        destinationSpinner.setAdapter(namesAdapter(names));
        startSpinner.setOnItemSelectedListener(listener);
        destinationSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * Loads the floor image off the main thread and lays it over the map; a failed load leaves the
     * floor out.
     */
    private void addFloorOverlay(final Floor floor) {
        Glide.with(this).asBitmap().load(floor.getImage()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                map.addGroundOverlay(new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(resource))
                        .position(new LatLng(floor.getLatitude(), floor.getLongitude()), floor.getWidth(), floor.getHeight())
                        .bearing(floor.getBearing()));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private ArrayAdapter<String> namesAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Replaces the drawn route with the one from start to destination and lists its points; with
     * no route nothing is drawn.
     */
    private void showRoute(POI start, POI destination) {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        List<POI> route = findRoute(start, destination);
        if (route == null) {
            routeText.setText("");
            return;
        }
        List<LatLng> points = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (POI poi : route) {
            points.add(latLng(poi));
            names.add(poi.getName());
        }
        routeLine = map.addPolyline(new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .width(ROUTE_WIDTH));
        String text = TextUtils.join(" → ", names);
        if (!TextUtils.isEmpty(destination.getDescription())) {
            text += "\n\n" + destination.getDescription();
        }
        routeText.setText(text);
    }

    /**
     * Dijkstra over the one-way destinations, weighted by the distance between the points. Points
     * are told apart by id, and any linked point counts, listed or not. Returns null when
     * destination cannot be reached.
     */
    private List<POI> findRoute(POI start, POI destination) {
        Map<Integer, POI> reached = new HashMap<>();
        Map<Integer, Double> distances = new HashMap<>();
        Map<Integer, POI> previous = new HashMap<>();
        Set<Integer> done = new HashSet<>();
        reached.put(start.getId(), start);
        distances.put(start.getId(), 0d);

        while (true) {
            POI current = null;
            double best = Double.MAX_VALUE;
            for (Map.Entry<Integer, Double> entry : distances.entrySet()) {
                if (!done.contains(entry.getKey()) && entry.getValue() < best) {
                    best = entry.getValue();
                    current = reached.get(entry.getKey());
                }
            }
            if (current == null) {
                return null;
            }
            if (current.getId() == destination.getId()) {
                break;
            }
            done.add(current.getId());
            for (POI next : current.getDestinations()) {
                double distance = best + distance(current, next);
                Double known = distances.get(next.getId());
                if (known == null || distance < known) {
                    reached.put(next.getId(), next);
                    distances.put(next.getId(), distance);
                    previous.put(next.getId(), current);
                }
            }
        }

        LinkedList<POI> route = new LinkedList<>();
        for (POI poi = reached.get(destination.getId()); poi != null; poi = previous.get(poi.getId())) {
            route.addFirst(poi);
        }
        return route;
    }

    private static double distance(POI a, POI b) {
        float[] results = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), results);
        return results[0];
    }

    private static LatLng latLng(POI poi) {
        return new LatLng(poi.getLatitude(), poi.getLongitude());
    }
}
