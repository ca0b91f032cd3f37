/*
 * Shows a map screen with live bus markers, bus stop markers and four bus routes, and fills a
 * bottom sheet when a bus or a stop is tapped. onViewCreated attaches a map fragment whose async
 * callback, onMapReady, stores the GoogleMap, asks the presenter to start its connection and load
 * the stops, and draws the route lines and polygons from asset JSON. The presenter then calls
 * setUpBusesPositions, setUpBusStopPositions and setUpBusStopPolygon, which all draw through mMap
 * and so must come after onMapReady. Tapping a stop selects its route, whose polygon then decides
 * which bus markers stay visible. Location permission and the last known location are requested on
 * start and on demand, and the location feeds the nearest-stop search and the arrival-time
 * estimate.
 */
package com.selnozo.ui.itnerary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnozo.R;
import com.selnozo.core.data.model.Bus;
import com.selnozo.core.data.model.BusStop;
import com.selnozo.core.ui.common.AppFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the view of ItineraryPresenter and as the map's ready and marker-click listener, so all
 * map callbacks land in this one object and share its marker maps.
 */
public class ItineraryFragment extends AppFragment<ItineraryView, ItineraryPresenter> implements ItineraryView, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener {


    @BindView(R.id.main_content)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.bus_stop_bottom_sheet)
    View busBottomSheet;
    @BindView(R.id.estimated_arrival_time_value_tv)
    TextView mBusEstimatedArrivalTimeTextView;
    @BindView(R.id.speed_value_tv)
    TextView mBusSpeedTextView;
    @BindView(R.id.mapContainer)
    ConstraintLayout mapContainer;
    @BindView(R.id.bus_stop_name_tv)
    TextView mBusStopNameTextView;
    @BindView(R.id.bus_stop_description_tv)
    TextView mBusStopDescriptionTextView;
    @BindView(R.id.bus_name_tv)
    TextView mBusNameTextView;

    /**
     * Set only by a successful getLastLocation; while null both marker-click handlers do nothing
     * and findNearestBusStop keeps the first stop.
     */
    private Location mMyLastLocation;

    /**
     * Provides the entry point to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Matched in onRequestPermissionsResult; results with any other code are left to super.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * True while a permission request or its rationale dialog is pending, so that onStart and
     * onMapReady do not ask twice.
     */
    private boolean mRequestingPermission;

    /**
     * Marker of the stop closest to mMyLastLocation, recomputed whenever stops or the location
     * arrive.
     */
    private Marker mNearestBusStop;
    private BottomSheetBehavior mBottomSheetBehavior;
    private BottomSheetBehavior mBusStopBottomSheetBehavior;

    private GoogleMap mMap;

    /**
     * Links each drawn marker back to its Bus or BusStop so onMarkerClick can pick a handler by
     * the value's type; bus entries are re-put on every position update so a click shows the
     * latest speed.
     */
    private HashMap<Marker, Object> mMarkerDataMap = new HashMap();
    /**
     * Keyed by the bus device id, so repeated updates for one device move one marker instead of
     * adding new ones.
     */
    private HashMap<Integer, Marker> mBusMarkers = new HashMap();
    /**
     * Keyed by stop id; the map-click handler and showUpOnlyThisRoute look up every stop in
     * mBusStops here, so each listed stop needs a marker.
     */
    private HashMap<Integer, Marker> mBusStopMarkers = new HashMap();
    private ArrayList<BusStop> mBusStops = new ArrayList<BusStop>();

    /**
     * Route lines built once in getPolyLine and kept hidden until their route is selected.
     */
    private Polyline mRoute1;
    private Polyline mRoute2;
    private Polyline mRoute3;
    private Polyline mRoute4;

    /**
     * Areas around each route; the selected one decides which buses stay visible.
     */
    private Polygon mPolygon1;
    private Polygon mPolygon2;
    private Polygon mPolygon3;
    private Polygon mPolygon4;

    /**
     * Null means no route is selected, and then isInsideRoutePolygon treats every bus as inside.
     */
    private Polygon mSelectedPolygon;
    private Polyline mSelectedRoute;

    private Polyline mClosestPolyline;

    GroundOverlay mGroudOverlay = null;

    public static ItineraryFragment newInstance() {
        return new ItineraryFragment();
    }

    @Override
    public String getFragmentTag() {
        return ItineraryFragment.class.getSimpleName();
    }

    @Override
    public ItineraryPresenter createPresenter() {
        return new ItineraryPresenter();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_itnerary;
    }

    /**
     * Runs on every start, so the camera recenters on the last known location each time the screen
     * comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (checkPermissions()) {
            getLastLocation();
        } else {
            requestPermissions();
        }
    }


    /**
     * Replaced in onViewCreated by the fragment found by tag or by a fresh one.
     */
    private SupportMapFragment mMapFragment = new SupportMapFragment();

    /**
     * The location client is created here, before getLastLocation can run, since onStart follows
     * onViewCreated in the fragment lifecycle.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppActivityListener().setTitle(getString(R.string.itinerary));

        // Both sheets start hidden and are only opened by the marker-click handlers.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBusStopBottomSheetBehavior = BottomSheetBehavior.from(busBottomSheet);
        mBusStopBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Looking the map fragment up by tag reuses the child fragment kept across view recreation
        // instead of stacking a second map in the container.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(SupportMapFragment.class.getSimpleName());
        if (mMapFragment == null) {
            mMapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.mapContainer, mMapFragment, SupportMapFragment.class.getSimpleName()).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mMapFragment, SupportMapFragment.class.getSimpleName()).commit();
        }

        // Triggers onMapReady once the map is ready; nothing draws before then.
        mMapFragment.getMapAsync(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only one permission is requested, so only the first grant result is read.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSIONS_REQUEST_CODE == requestCode) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            mRequestingPermission = false;
            // Enables the blue location dot here as well, because onMapReady may have run before
            // the user answered and skipped it then.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
                if (mMap != null) {
                    //noinspection MissingPermission
                    mMap.setMyLocationEnabled(true);
                }
            }

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because every marker, line and polygon helper draws through mMap, and the
        // presenter loads started below call back into them.
        mMap = googleMap;

        // setMyLocationEnabled needs the location permission, so without it the request flow runs
        // instead.
        if (checkPermissions()) {
            //noinspection MissingPermission
            mMap.setMyLocationEnabled(true);
        } else {
            requestPermissions();
        }

        // The built-in button is off because mylocation_fab handles recentering.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // A style that fails to parse or is missing only logs; the map still works with its
        // default look.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = mMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            getContext(), R.raw.style_map_json));

            if (!success) {
                Log.e(getFragmentTag(), "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(getFragmentTag(), "Can't find style. Error: ", e);
        }

        // Routes marker taps to onMarkerClick for the buses and stops.
        mMap.setOnMarkerClickListener(this);

        getPresenter().startWebSocketConnection();
        getPresenter().loadBusStop();
        // Reads the route assets synchronously on the main thread and adds all eight shapes
        // hidden.
        getPolyLine();

        // Tapping empty map clears the route selection and shows every stop again. The reset sits
        // inside the loop, so it only happens when at least one stop is loaded. Buses hidden by
        // the old selection become visible on their next position update, since mSelectedPolygon
        // is then null.
        mMap.setOnMapClickListener(latLng -> {
            for (BusStop busStop : mBusStops) {
                mBusStopMarkers.get(busStop.getId()).setVisible(true);
                if (mSelectedRoute != null) {
                    mSelectedRoute.setVisible(false);
                }
                if (mSelectedPolygon != null) {
                    mSelectedPolygon.setVisible(false);
                }

                mSelectedPolygon = null;
                mSelectedRoute = null;
            }
        });

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers not in mMarkerDataMap are ignored.
        if (mMarkerDataMap.get(marker) != null) {
            if (mMarkerDataMap.get(marker) instanceof Bus) {
                onBusMarkerClick((Bus) mMarkerDataMap.get(marker));
            }
            // The route is selected before the sheet opens, so the stop's route and its stops are
            // on screen when the sheet appears.
            if (mMarkerDataMap.get(marker) instanceof BusStop) {
                showUpOnlyThisRoute(((BusStop) mMarkerDataMap.get(marker)).getRoute());
                onBusStopMarkerClick((BusStop) mMarkerDataMap.get(marker));
            }
        }
        // Returning false keeps the map's default marker-tap behaviour as well.
        return false;
    }

    @OnClick(R.id.mylocation_fab)
    public void onMyLocationClick() {
        // Only the GPS provider is checked; when it is off a snackbar explains why nothing
        // happens.
        if (isGpsEnabled()) {
            getLastLocation();
        }
    }

    @Override
    public void setUpBusesPositions(ArrayList<Bus> busses) {
        // A known device keeps its marker and is animated to the new position; an unknown one gets
        // a new marker placed directly. Either way its visibility is rechecked against the
        // selected route polygon.
        for (Bus buss : busses) {
            if (mBusMarkers.get(buss.getDeviceId()) != null) {
                Marker busMarker = mBusMarkers.get(buss.getDeviceId());
                mMarkerDataMap.put(busMarker, buss);
                MarkerAnimation.animateMarkerToGB(mBusMarkers.get(buss.getDeviceId()), latLngFactory(buss), new LatLngInterpolator.Linear());
                hideBusOutOfTheRouteIfNeeded(mBusMarkers.get(buss.getDeviceId()));
            } else {
                Marker marker = markerFactory(buss.getLatitude(), buss.getLongitude(), "" + buss.getId(), "", R.drawable.ic_oval_bus);
                mBusMarkers.put(buss.getDeviceId(), marker);
                mMarkerDataMap.put(marker, buss);
                hideBusOutOfTheRouteIfNeeded(marker);
            }
        }
    }


    @Override
    public void setUpBusStopPositions(ArrayList<BusStop> busStops) {
        // The new list replaces the old one, and markers for stops no longer listed stay on the
        // map.
        mBusStops = busStops;
        ArrayList<LatLng> locations = new ArrayList<>();
        for (BusStop busStop : busStops) {
            if (mBusStopMarkers.get(busStop.getId()) != null) {
                // Known stops are moved rather than re-added, so repeated loads do not duplicate
                // markers.
                mBusStopMarkers.get(busStop.getId()).setPosition(latLngFactory(busStop));
            } else {
                Marker marker = markerFactory(busStop.getLatitude(), busStop.getLongitude(), "" + busStop.getId(), "", R.drawable.ic_pin_stop);
                mBusStopMarkers.put(busStop.getId(), marker);
                mMarkerDataMap.put(marker, busStop);
            }
            locations.add(latLngFactory(busStop));
        }
        // Recomputes the nearest stop now that the stop list has changed.
        findNearestBusStop();
    }

    @Override
    public void setUpBusStopPolygon(ArrayList<BusStop> busStops) {
        // The polygon links the stops in list order, and its handle is not kept, so route
        // selection never hides it.
        ArrayList<LatLng> locations = new ArrayList<>();
        for (BusStop busStop : busStops) {
            locations.add(latLngFactory(busStop));
        }
        polygonFactory(locations);
    }

    private Marker markerFactory(Double lat, Double lng, String title, String snippet, int icon) {
        // Needs mMap, so it is only valid after onMapReady.
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(icon));
        return mMap.addMarker(markerOptions);
    }

    private Polyline polylineFactory(ArrayList<LatLng> latLngs) {
        // Every route uses the primary colour at 5 px width.
        PolylineOptions polylineOptions = new PolylineOptions().color(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .width(5f)
                .addAll(latLngs);
        return mMap.addPolyline(polylineOptions);
    }

    private Polygon polygonFactory(ArrayList<LatLng> latLngs) {
        PolygonOptions polygonOptions = new PolygonOptions().fillColor(ContextCompat.getColor(getContext(), R.color.itneraryPolygon))
                .strokeWidth(1f)
                .addAll(latLngs);
        return mMap.addPolygon(polygonOptions);
    }

    private boolean isInsideRoutePolygon(Marker marker) {
        // Geodesic test of the marker's current position against the selected polygon's points;
        // with no selection every marker counts as inside, so all buses show.
        return mSelectedPolygon != null ? PolyUtil.containsLocation(marker.getPosition(), mSelectedPolygon.getPoints(), true) : true;
    }

    private static LatLng latLngFactory(Object object) {
        LatLng latLng = null;
        // Returns null for any object that is neither a Bus nor a BusStop.
        if (object instanceof BusStop) {
            BusStop bus = (BusStop) object;
            latLng = new LatLng(bus.getLatitude(), bus.getLongitude());
        }
        if (object instanceof Bus) {
            Bus bus = (Bus) object;
            latLng = new LatLng(bus.getLatitude(), bus.getLongitude());
        }
        return latLng;
    }


    public void onBusMarkerClick(Bus buss) {
        // Distance in metres is divided by 1000 for the estimate; a bus 3000 m away at 30 km/h
        // gives 3 / 30 * 60 = 6 and shows "6mins.".
        if (mMyLastLocation != null) {
            float distance = calcDistanceBetweenTwoLocations(mMyLastLocation.getLatitude(), mMyLastLocation.getLongitude(),
                    buss.getLatitude(), buss.getLongitude());
            mBusEstimatedArrivalTimeTextView.setText(calcEstimatedArrivalTime(buss.getSpeed(), distance / 1000));

            mBusNameTextView.setText(getString(R.string.bus_line) + buss.getDeviceId());
            mBusSpeedTextView.setText(String.format("%.0f", buss.getSpeed()).concat(getString(R.string.km_h)));
            // The stop sheet is hidden first so only one sheet is open, and the peek height is set
            // to the sheet's current height.
            mBusStopBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
            bottomSheet.requestLayout();
        }
    }

    public void onBusStopMarkerClick(BusStop busStop) {
        // The sheet shows the stop's name in the description view; it does not open until a
        // location is known.
        if (mMyLastLocation != null) {
            mBusStopDescriptionTextView.setText(busStop.getName());
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            mBusStopBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBusStopBottomSheetBehavior.setPeekHeight(busBottomSheet.getHeight());
            busBottomSheet.requestLayout();
        }
    }

    /**
     * Estimated arrival time in minutes as distance / speed.
     */
    private static String calcEstimatedArrivalTime(Double speedInKmH, float distanceInKm) {
        // The cast truncates the minutes, and a speed or distance of 1 or less yields 0. For
        // example 1.5 km at 45 km/h gives 2 ("2mins."), 2 km at 120 km/h gives 1 ("1min."), and
        // 0.8 km at any speed gives "0min.".
        int estimatedTime = (speedInKmH > 1 && distanceInKm > 1) ? (int) (distanceInKm / speedInKmH * 60) : 0;
        String estimatedTimeString = (estimatedTime > 1) ? estimatedTime + "mins." : estimatedTime + "min.";
        return estimatedTimeString;
    }


    public void hideBusOutOfTheRouteIfNeeded(Marker marker) {
        // Run on each position update so buses leaving or entering the selected route area change
        // visibility.
        if (isInsideRoutePolygon(marker)) {
            marker.setVisible(true);
        } else {
            marker.setVisible(false);
        }
    }

    /**
     * @return distance in meters.
     */
    public float calcDistanceBetweenTwoLocations(Double lat1, Double lng1, Double lat2, Double lng2) {
        // Location.distanceTo returns metres; the provider names are only labels.
        Location firstLocation = new Location("firstLocation");
        firstLocation.setLatitude(lat1);
        firstLocation.setLongitude(lng1);

        Location secondLocation = new Location("secondLocation");
        secondLocation.setLatitude(lat2);
        secondLocation.setLongitude(lng2);

        return (firstLocation.distanceTo(secondLocation));
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // Only coarse location is checked; getActivity must be attached when this runs.
        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void showSnackbar(final String text) {
        // Skipped when the view is gone, for example when a location result arrives after the view
        // is destroyed.
        if (getView() != null) {
            Snackbar.make(getView(), text, Snackbar.LENGTH_SHORT).show();
        }
    }

    private boolean isGpsEnabled() {
        boolean isGpsEnabled = true;
        // Only the GPS provider counts, so a device with network location alone is reported as
        // off.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSnackbar(getString(R.string.gps_not_enabled));
            isGpsEnabled = false;

        }
        return isGpsEnabled;
    }

    private void findNearestBusStop() {
        // Linear scan that starts from the first stop and switches whenever a stop is strictly
        // closer. With stops at 500 m, 200 m and 200 m the second is chosen and the tie keeps it.
        // Without a location the first stop stays chosen. It is called after both stops and
        // location arrive, so whichever comes last gives the correct result.
        if (mBusStops != null && !mBusStops.isEmpty() && mBusStopMarkers != null) {
            mNearestBusStop = mBusStopMarkers.get(mBusStops.get(0).getId());
            for (BusStop busStop : mBusStops) {
                if (mMyLastLocation != null && mMyLastLocation.distanceTo(locationFactory(mNearestBusStop)) >
                        mMyLastLocation.distanceTo(locationFactory(busStop))) {
                    mNearestBusStop = mBusStopMarkers.get(busStop.getId());
                }
            }
        }

    }

    private static Location locationFactory(Object object) {
        // Returns null for any other type; the empty provider name is only a label.
        Location location = null;
        if (object instanceof BusStop) {
            BusStop busStop = (BusStop) object;
            location = new Location("");
            location.setLatitude(busStop.getLatitude());
            location.setLongitude(busStop.getLongitude());
        }
        if (object instanceof Bus) {
            Bus bus = (Bus) object;
            location = new Location("");
            location.setLatitude(bus.getLatitude());
            location.setLongitude(bus.getLongitude());
        }
        if (object instanceof Marker) {
            Marker marker = (Marker) object;
            location = new Location("");
            location.setLatitude(marker.getPosition().latitude);
            location.setLongitude(marker.getPosition().longitude);
        }
        return location;
    }

    /*
   * Requests location permissions.
   */
    private void requestPermissions() {
        // The flag keeps onStart, onMapReady and getLastLocation from opening a second request or
        // dialog while one is pending. It is cleared when the system answers or the rationale
        // dialog is dismissed.
        if (mRequestingPermission) {
            return;
        }
        mRequestingPermission = true;
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);


        // The rationale dialog comes first when the system says one is due. OK leaves the flag set
        // until the permission result arrives, while Cancel or back clear it so a later call can
        // ask again.
        if (shouldProvideRationale) {
            Log.i(getFragmentTag(), "Displaying permission rationale to provide additional context.");
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.permission_request))
                    .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                        startLocationPermissionRequest();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                        // User cancelled the dialog
                        mRequestingPermission = false;
                        dialog.dismiss();
                    })
                    .setOnCancelListener(dialog -> mRequestingPermission = false);
            builder.create().show();

        } else {
            Log.i(getFragmentTag(), "Requesting permission");
            startLocationPermissionRequest();
        }
    }

    private void startLocationPermissionRequest() {
        // The fragment's own requestPermissions is used so the answer reaches this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }


    private void getLastLocation() {
        if (checkPermissions()) {
            // The cached last location can be null, for example when no fix has been taken yet,
            // and that case goes to the failure snackbar.
            Task<Location> locationTask = mFusedLocationClient.getLastLocation();
            // The listener is tied to the activity, so it is removed when the activity stops.
            locationTask.addOnCompleteListener(getActivity(),
                    task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            mMyLastLocation = task.getResult();
                            // Centres the camera, then recomputes the nearest stop with the new
                            // position.
                            moveToGivenLocation(new LatLng(mMyLastLocation.getLatitude(), mMyLastLocation.getLongitude()));
                            findNearestBusStop();
                        } else {
                            Log.w(getFragmentTag(), "getLastLocation:exception", task.getException());
                            showSnackbar(getString(R.string.failed_recover_location));
                        }
                    });
        } else {
            requestPermissions();
        }
    }

    private void moveToGivenLocation(LatLng currentLocation) {
        if (mMap != null) {
            // Jumps to zoom 10, then animates in; the final call takes the camera to zoom 14 over
            // 2000 ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10));
            mMap.animateCamera(CameraUpdateFactory.zoomIn());
            mMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
        }
    }

    private void showUpOnlyThisRoute(String route) {

        // The previous route and polygon are hidden first so only one route is on screen.
        if(mSelectedRoute != null &&  mSelectedPolygon != null){
            mSelectedRoute.setVisible(false);
            mSelectedPolygon.setVisible(false);
        }

        // route must not be null, since a switch on a null String throws NullPointerException. An
        // unknown name keeps the previous selection, which is shown again below while only stops
        // with that name stay visible.
        switch (route) {
            case "route1":
                if (mRoute1 != null && mPolygon1 != null) {
                    mSelectedPolygon = mPolygon1;
                    mSelectedRoute = mRoute1;
                }
                break;
            case "route2":
                if (mRoute2 != null && mPolygon2 != null) {
                    mSelectedPolygon = mPolygon2;
                    mSelectedRoute = mRoute2;
                }
                break;
            case "route3":
                if (mRoute3 != null && mPolygon3 != null) {
                    mSelectedPolygon = mPolygon3;
                    mSelectedRoute = mRoute3;
                }
                break;
            case "route4":
                if (mRoute4 != null && mPolygon4 != null) {
                    mSelectedPolygon = mPolygon4;
                    mSelectedRoute = mRoute4;
                }
                break;
            default:
                break;

        }

        // Stops on other routes are hidden so only the selected route's stops remain.
        for (BusStop busStop : mBusStops) {
            if (route.equals(busStop.getRoute())) {
                mBusStopMarkers.get(busStop.getId()).setVisible(true);
            } else {
                mBusStopMarkers.get(busStop.getId()).setVisible(false);
            }
        }

        if(mSelectedRoute != null &&  mSelectedPolygon != null){
            mSelectedRoute.setVisible(true);
            mSelectedPolygon.setVisible(true);
        }
    }

    private void getPolyLine() {
        Gson gson = new Gson();
        // If an asset cannot be read, loadJSONFromAsset returns null, Gson returns null for it,
        // and getPoints below then throws.
        PolilyneBus route1 = gson.fromJson(loadJSONFromAsset("Route1-snptee.json"), PolilyneBus.class);
        PolilyneBus route2 = gson.fromJson(loadJSONFromAsset("Route2-snptee.json"), PolilyneBus.class);
        PolilyneBus route3 = gson.fromJson(loadJSONFromAsset("Route3-snptee.json"), PolilyneBus.class);
        PolilyneBus route4 = gson.fromJson(loadJSONFromAsset("Route4-snptee.json"), PolilyneBus.class);

        PolilyneBus polygon1 = gson.fromJson(loadJSONFromAsset("Route1Polygon-snptee.json"), PolilyneBus.class);
        PolilyneBus polygon2 = gson.fromJson(loadJSONFromAsset("Route2Polygon-snptee.json"), PolilyneBus.class);
        PolilyneBus polygon3 = gson.fromJson(loadJSONFromAsset("Route3Polygon-snptee.json"), PolilyneBus.class);
        PolilyneBus polygon4 = gson.fromJson(loadJSONFromAsset("Route4Polygon-snptee.json"), PolilyneBus.class);

        mRoute1 = polylineFactory(route1.getPoints());
        mRoute2 = polylineFactory(route2.getPoints());
        mRoute3 = polylineFactory(route3.getPoints());
        mRoute4 = polylineFactory(route4.getPoints());

        mPolygon1 = polygonFactory(polygon1.getPoints());
        mPolygon2 = polygonFactory(polygon2.getPoints());
        mPolygon3 = polygonFactory(polygon3.getPoints());
        mPolygon4 = polygonFactory(polygon4.getPoints());

        // All lines and polygons start hidden; showUpOnlyThisRoute shows one pair at a time.
        mRoute1.setVisible(false);
        mRoute2.setVisible(false);
        mRoute3.setVisible(false);
        mRoute4.setVisible(false);

        mPolygon1.setVisible(false);
        mPolygon2.setVisible(false);
        mPolygon3.setVisible(false);
        mPolygon4.setVisible(false);
    }


    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read, so the text is
            // whatever that one read returns. Any IOException yields null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
