// Stand-in for the Google Maps SDK (play-services-maps): makes marker images.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** An image of the app's resources (the SDK reads them once a map is initialised; the stand-in from the app). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(android.graphics.BitmapFactory.decodeResource(android.app.AppGlobals.getInitialApplication().getResources(), resourceId));
    }

    /**
     * Works before any map exists; the SDK's factory throws until the Maps SDK has been
     * initialised.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
