/*
 * Animates a marker's position over a fixed span by re-posting one Runnable to the main looper.
 * Each run turns the elapsed time into an eased fraction and asks the supplied LatLngInterpolator
 * for the point between the start and the end position.
 */
package com.selnozo.ui.itnerary;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a map marker smoothly to a new position.
 */
public class MarkerAnimation {
    /**
     * 2000 ms for the whole move; with 16 ms frames that is roughly 125 position updates.
     */
    private static final long DURATION_IN_MS = 2000;
    private static final long FRAME_IN_MS = 16;

    /**
     * Moves marker from where it is to finalPosition along latLngInterpolator, one frame at a time
     * on the main thread.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Capped at 1 so the last frame lands exactly on finalPosition even when it runs
                // late; 1000 ms elapsed gives t = 0.5, which the ease curve maps to 0.5 as well.
                float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - start) / DURATION_IN_MS);
                float v = interpolator.getInterpolation(t);
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                // Only while time remains does the same Runnable schedule itself again; once t
                // reaches 1 the chain stops.
                if (t < 1f) {
                    handler.postDelayed(this, FRAME_IN_MS);
                }
            }
        });
    }
}
