// Stand-in for play-services-maps (not served before 17): BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Builds the images that markers and ground overlays carry.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
