package com.selnozo.device;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part of Play services location: on a device the Play services app answers the
 * fused location client. Here it answers with the location that the start or a test sets.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    private static Location lastLocation;

    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    @Implementation
    protected void __constructor__(Activity activity) {
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation);
    }
}
