// Stand-in for play-services-maps (not served before 17): GoogleMap. It keeps the markers,
// polylines, polygons and ground overlays the app adds, the camera and the listeners; it draws no
// tiles. A tap on the map view hits the nearest visible marker (Web Mercator projection of the
// camera) or else reports the tapped point to the map click listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a SupportMapFragment's view.
 */
public final class GoogleMap {

    /**
     * Distance in dp within which a tap hits a marker.
     */
    private static final float MARKER_HIT_RADIUS_DP = 24f;

    public interface OnMarkerClickListener {
        /**
         * @return true when the click is consumed; false lets the map centre on the marker.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private final List<GroundOverlay> mGroundOverlays = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2f;
    private boolean mMyLocationEnabled;
    private MapStyleOptions mMapStyle;

    GoogleMap(View view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, mPolylines);
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        mPolygons.add(polygon);
        return polygon;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        mGroundOverlays.add(overlay);
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Applies the style when its JSON is an array of style rules; null clears the style.
     *
     * @return false when the JSON does not parse, keeping the previous style.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.toString());
            } catch (JSONException e) {
                return false;
            }
        }
        mMapStyle = style;
        return true;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
        mZoom += update.zoomBy;
    }

    /**
     * Without tiles there is nothing to animate: the camera moves at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * A tap at (x, y) in the map view's pixels.
     */
    void onTap(float x, float y) {
        float density = mView.getResources().getDisplayMetrics().density;
        double worldSize = 256 * density * Math.pow(2, mZoom);
        double[] center = project(mTarget, worldSize);
        double px = center[0] + x - mView.getWidth() / 2.0;
        double py = center[1] + y - mView.getHeight() / 2.0;

        Marker hit = null;
        double best = MARKER_HIT_RADIUS_DP * density;
        for (Marker marker : mMarkers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                double[] point = project(marker.getPosition(), worldSize);
                double distance = Math.hypot(point[0] - px, point[1] - py);
                if (distance <= best) {
                    best = distance;
                    hit = marker;
                }
            }
        }
        if (hit != null) {
            if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(hit)) {
                mTarget = hit.getPosition();
            }
        } else if (mOnMapClickListener != null) {
            double longitude = px / worldSize * 360 - 180;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
            mOnMapClickListener.onMapClick(new LatLng(latitude, longitude));
        }
    }

    /**
     * Web Mercator pixel coordinates of a point in a world of the given size.
     */
    private static double[] project(LatLng latLng, double worldSize) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double x = (latLng.longitude + 180) / 360 * worldSize;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }
}
