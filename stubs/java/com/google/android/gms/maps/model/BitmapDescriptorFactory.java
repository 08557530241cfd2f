// Plain stand-in for the Play services class BitmapDescriptorFactory, written for this app's calls
// only, because Play services is absent on the Robolectric host.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
