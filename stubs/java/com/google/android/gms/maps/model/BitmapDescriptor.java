// Plain stand-in for the Play services class BitmapDescriptor, written for this app's calls only,
// because Play services is absent on the Robolectric host. It keeps the marker icon's bitmap so the
// stand-in map view can show it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
