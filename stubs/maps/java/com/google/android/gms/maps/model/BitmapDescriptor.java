// Stand-in for the Google Maps SDK (play-services-maps): an image for a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only, for tests and drawing: the image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
