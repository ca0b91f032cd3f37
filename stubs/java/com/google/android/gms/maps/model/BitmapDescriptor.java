// Stand-in for play-services-maps (not served before 17): BitmapDescriptor, the image of a marker
// or ground overlay.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Either a drawable resource id or a ready bitmap; built by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
