// Plain stand-in for the Play services class LocationServices, written for this app's calls only,
// because Play services is absent on the Robolectric host.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
