// Plain stand-in for the Play services class FusedLocationProviderClient, written for this app's
// calls only, because Play services is absent on the Robolectric host. The last location comes
// from Android's LocationManager, which the host serves.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * A completed task with the newest last known fix of the enabled providers, or null when
     * there is none or the location permission is missing.
     */
    public Task<Location> getLastLocation() {
        // The task is already complete here; the Play services one completes later, not during
        // this call.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location terbaru = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location lokasi = lm.getLastKnownLocation(provider);
                if (lokasi != null && (terbaru == null || lokasi.getTime() > terbaru.getTime())) {
                    terbaru = lokasi;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(terbaru);
    }
}
