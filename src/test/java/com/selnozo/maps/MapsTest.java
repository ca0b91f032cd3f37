/*
 * Runs the bus itinerary and floor-plan map fragments inside the main activity and inspects their
 * GoogleMap through reflection on its mMarkers and mPolylines fields. Device location comes from
 * ShadowFusedLocationProviderClient's static value, which each test sets before the screen asks
 * for it. Bus positions are posted by report to the test server's positions endpoint and from
 * there reach the screen's socket. The last test instead drives WebSocketClient directly against a
 * MockWebServer of its own. Waits combine TestSupport.await with idling the main looper, so that
 * posted map and view work actually runs.
 */
package com.selnozo.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selnozo.BuildConfig;
import com.google.gson.Gson;
import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.core.data.model.SocketResponse;
import com.selnozo.core.data.ws.WebSocketClient;
import com.selnozo.device.ShadowFusedLocationProviderClient;
import com.selnozo.server.Server;
import com.selnozo.ui.interactivePlant.InteractivePlantFragment;
import com.selnozo.ui.itnerary.ItineraryFragment;
import com.selnozo.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two map screens of the drawer: the bus itinerary with live positions, and the indoor floor
 * plan with routes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {

    /**
     * One server for the whole class; the itinerary test also reads its static running instance to
     * check open sockets.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestSupport.server();

    /**
     * The stops and the buses show on the map; a reported position moves its bus, whose sheet a
     * tap opens; tapping a stop shows only its route and its sheet; the button recentres on the
     * device's location.
     */
    @Test
    public void itineraryShowsStopsAndLiveBuses() throws Exception {
        // Permission is granted and the GPS provider enabled before the main screen starts, so the
        // itinerary can fetch the location without prompting, unlike in
        // itineraryAsksForTheLocation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowFusedLocationProviderClient.setLastLocation(location(-25.4420, -49.2790));
        MainActivity main = TestSupport.startMain();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_itinerary, 0);
        // The drawer action shows the fragment asynchronously, so the test waits until it is the
        // shown one.
        TestSupport.await(() -> TestSupport.shown(main) instanceof ItineraryFragment);
        ItineraryFragment itinerary = (ItineraryFragment) TestSupport.shown(main);
        GoogleMap map = map(itinerary);
        // 18 is a lower bound, so extra markers such as buses do not break the wait.
        TestSupport.await(() -> markers(map).size() >= 18);
        assertEquals("Itinerário", main.getSupportActionBar().getTitle().toString());

        // The bus trackers report every few seconds; a report reaches the socket once it is open.
        TestSupport.await(() -> {
            // The report is sent again on every poll, because a position posted before the socket
            // opens never reaches the screen.
            report(3, -25.4300, -49.2700, 31);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return at(map, -25.4300, -49.2700) != null;
        });
        // The marker count is recorded so the next report can be shown to move the bus's marker
        // rather than add one.
        int shown = markers(map).size();
        // Same device 3 at a new point and speed 44; the later checks expect the old point gone
        // and the count unchanged.
        report(3, -25.4310, -49.2710, 44);
        TestSupport.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return at(map, -25.4310, -49.2710) != null;
        });
        assertEquals(shown, markers(map).size());
        assertNull(at(map, -25.4300, -49.2700));
        // Calls the fragment's marker listener directly, as the map would on a tap.
        itinerary.onMarkerClick(at(map, -25.4310, -49.2710));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bus sheet shows the line name, and the speed with a km/h suffix, for device 3.
        assertEquals("Linha 3", ((TextView) main.findViewById(R.id.bus_name_tv)).getText().toString());
        assertEquals("44 km/h", ((TextView) main.findViewById(R.id.speed_value_tv)).getText().toString());
        // About 1.46 km away at 44 km/h.
        assertEquals("1min.", ((TextView) main.findViewById(R.id.estimated_arrival_time_value_tv)).getText().toString());
        // Prints the path that TestSupport.screenshot returns, so the image can be found after the
        // run.
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "itinerary"));

        // The map's marker listener gets the tapped stop 18, Flat Petras, on route4.
        itinerary.onMarkerClick(at(map, -25.428197, -49.280814));
        // Idling for a second lets the stop's bottom sheet finish expanding before its state is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Flat Petras", ((TextView) main.findViewById(R.id.bus_stop_description_tv)).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(main.findViewById(R.id.bus_stop_bottom_sheet)).getState());
        // The route objects are private fields of the fragment; their visible flags show that only
        // the tapped stop's route stays drawn.
        assertTrue(ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(itinerary, "mRoute4"), "visible"));
        assertFalse(ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(itinerary, "mRoute1"), "visible"));
        // Stop 2, Sheraton, is on route1.
        assertFalse(at(map, -25.442591, -49.279260).isVisible());
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "itinerary-stop"));

        // The location changes after the screen is open, so the recentre below must fetch it again
        // rather than reuse the first one.
        ShadowFusedLocationProviderClient.setLastLocation(location(-25.4350, -49.2750));
        main.findViewById(R.id.mylocation_fab).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(new LatLng(-25.4350, -49.2750), map.getCameraPosition().target);
        // Recentring also sets zoom 14, compared exactly.
        assertEquals(14f, map.getCameraPosition().zoom, 0f);

        // Leaving the screen closes its socket.
        TestSupport.drawer(main, R.id.nav_about);
        // The server's running instance keeps a set of open sockets; it empties once the itinerary
        // is left for the about screen.
        Set<?> sockets = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Server.class, "running"), "sockets");
        TestSupport.await(sockets::isEmpty);
    }

    /** Granting the location from the screen's prompt fetches the location at once. */
    @Test
    public void itineraryAsksForTheLocation() throws Exception {
        // Only the location is set here; without the permission the screen has to ask for it.
        ShadowFusedLocationProviderClient.setLastLocation(location(-25.4350, -49.2750));
        MainActivity main = TestSupport.startMain();
        ItineraryFragment itinerary = (ItineraryFragment) TestSupport.drawer(main, R.id.nav_itinerary);
        GoogleMap map = map(itinerary);
        TestSupport.await(() -> markers(map).size() >= 18);

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The screen's request names the coarse location permission first.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadow grants the permission before the result callback runs, so the fetch it
        // triggers finds the permission held.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        // After one idle the camera already sits on the set location, with no button press.
        assertEquals(new LatLng(-25.4350, -49.2750), map.getCameraPosition().target);
    }

    /**
     * The floor plan shows its places as markers; picking the entrance and a booth draws the
     * shortest route over the one-way links and lists the points it passes, then the booth's
     * description.
     */
    @Test
    public void floorPlanRoutesFromTheEntrance() throws Exception {
        MainActivity main = TestSupport.startMain();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_interactive_plan, 0);
        TestSupport.await(() -> TestSupport.shown(main) instanceof InteractivePlantFragment);
        GoogleMap map = map(TestSupport.shown(main));
        // Exactly 101 markers, one for each place of the floor plan.
        TestSupport.await(() -> markers(map).size() == 101);
        assertEquals("Planta interativa", main.getSupportActionBar().getTitle().toString());

        Spinner start = main.findViewById(R.id.indoor_start_spinner);
        Spinner destination = main.findViewById(R.id.indoor_destination_spinner);
        // Spinner entries are chosen by their label; position throws an AssertionError naming any
        // label that is missing.
        start.setSelection(position(start, "Entrada"));
        destination.setSelection(position(destination, "03 Eletrobras"));
        // Idling lets the selection listeners run and draw the route before it is read.
        shadowOf(getMainLooper()).idle();

        // The route text joins the places with " → " and, for a booth, adds its description after
        // a blank line.
        assertEquals("Entrada → Acesso Evento → Porta Acesso Evento → Corredor central 1 → "
                        + "Corredor central 2 → 03 Eletrobras\n\nEletronorte \n\n Chesf",
                ((TextView) main.findViewById(R.id.indoor_route_tv)).getText().toString());
        List<Object> lines = ReflectionHelpers.getField(map, "mPolylines");
        // One polyline with 6 points, one for each place named in the route, starting at the
        // entrance's coordinates.
        assertEquals(1, lines.size());
        List<LatLng> points = ReflectionHelpers.getField(lines.get(0), "points");
        assertEquals(6, points.size());
        assertEquals(new LatLng(-25.44422678261861, -49.355802834033966), points.get(0));
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "floor-plan"));

        // Booths 01 and 02 and the snack bar lead back to the corridors.
        start.setSelection(position(start, "01 Itaipu"));
        destination.setSelection(position(destination, "LANCHONETE"));
        shadowOf(getMainLooper()).idle();
        // The one-way links make the route from booth 01 pass central corridor 2 before central
        // corridor 1 on its way to the hall.
        assertEquals("01 Itaipu → Corredor cl 1 → Corredor central 2 → Corredor central 1 → acesso hall → "
                + "hall → LANCHONETE", ((TextView) main.findViewById(R.id.indoor_route_tv)).getText().toString());
        start.setSelection(position(start, "LANCHONETE"));
        destination.setSelection(position(destination, "02 State Grid"));
        shadowOf(getMainLooper()).idle();
        // The way back to booth 02 runs through Corredor cr 1, not through booth 01's corridor.
        assertEquals("LANCHONETE → hall → acesso hall → Corredor central 1 → Corredor central 2 → "
                + "Corredor cr 1 → 02 State Grid", ((TextView) main.findViewById(R.id.indoor_route_tv)).getText().toString());
    }

    /** Messages of another shape on the bus socket are skipped; the positions after them arrive. */
    @Test
    public void busSocketSkipsOtherMessages() throws Exception {
        // A separate MockWebServer, not the shared one, whose socket upgrade sends a fixed series
        // of messages.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The app subscribes once the client is built, while the socket opens.
                try {
                    // Without this pause the messages could go out before observeMessages below
                    // has subscribed.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // onOpen cannot throw a checked exception, so an interrupt is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                // An array, then a positions object instead of a list: the first two messages are
                // the wrong shape and must be skipped; only the third one is valid.
                socket.send("[]");
                socket.send("{\"positions\":{}}");
                socket.send("{\"positions\":[{\"deviceId\":3,\"speed\":31}]}");
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the client's close with the same code so the closing handshake completes
                // when the client disconnects.
                socket.close(code, null);
            }
        }));
        server.start();
        // Thread-safe lists, because the subscriber may run on a socket thread while the test
        // thread reads them.
        List<Object> received = new CopyOnWriteArrayList<>();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        WebSocketClient client = new WebSocketClient.Builder().okHttpClient(new OkHttpClient()).gson(new Gson())
                .request(new Request.Builder().url(server.url("/")).build()).build();
        client.observeMessages("positions", true, SocketResponse.class).subscribe(received::add, errors::add);
        try {
            // Either a value or an error ends the wait, so an error fails at once on the next
            // assertion with its contents.
            TestSupport.await(() -> !received.isEmpty() || !errors.isEmpty());
            assertEquals(Collections.emptyList(), errors);
            // The first value received is the valid third message, for device 3.
            assertEquals(3, ((SocketResponse) received.get(0)).getPositions().get(0).getDeviceId());
        } finally {
            // Disconnects and stops the private server even when an assertion fails.
            client.disconnect();
            server.shutdown();
        }
    }

    /** The map that the screen's map fragment hands out. */
    private static GoogleMap map(Fragment screen) throws Exception {
        // A one-element array lets the getMapAsync callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        // The map fragment is added as a child after the screen starts, so the test waits for it
        // before taking the first child.
        TestSupport.await(() -> !screen.getChildFragmentManager().getFragments().isEmpty());
        ((SupportMapFragment) screen.getChildFragmentManager().getFragments().get(0)).getMapAsync(m -> map[0] = m);
        TestSupport.await(() -> map[0] != null);
        return map[0];
    }

    private static List<Marker> markers(GoogleMap map) {
        // Copies the map's private marker list, so a caller can loop over it while the screen adds
        // or removes markers.
        return new ArrayList<>(ReflectionHelpers.<List<Marker>>getField(map, "mMarkers"));
    }

    /** The marker at a point (a moving bus ends within rounding of its reported point). */
    private static Marker at(GoogleMap map, double latitude, double longitude) {
        for (Marker marker : markers(map)) {
            // A tolerance of 1e-9 degrees in each coordinate matches a marker to a point despite
            // rounding.
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-9
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-9) {
                return marker;
            }
        }
        // null means no marker is at that point; callers assert on it or use it as a wait
        // condition.
        return null;
    }

    private static int position(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        // A missing label fails the test with that label instead of silently selecting position 0.
        throw new AssertionError(name);
    }

    private static Location location(double latitude, double longitude) {
        // Only latitude and longitude are set; the GPS provider name is what the Location
        // constructor needs.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Reports a bus position to the backend replacement, as the buses' trackers do. */
    private static void report(int deviceId, double latitude, double longitude, int speed) throws Exception {
        // Fixed id 600, with the device, point and speed of the report in the body.
        String json = "{\"positions\":[{\"id\":600,\"deviceId\":" + deviceId + ",\"latitude\":" + latitude
                + ",\"longitude\":" + longitude + ",\"speed\":" + speed + "}]}";
        // Posted to BuildConfig.API_URL + "positions/", the address the test server takes reports
        // on.
        Request request = new Request.Builder().url(BuildConfig.API_URL + "positions/")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // try-with-resources closes the response; anything other than 200 fails the caller's
            // wait at once.
            assertEquals(200, response.code());
        }
    }
}
