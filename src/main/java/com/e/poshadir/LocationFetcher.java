package com.e.poshadir;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

/**
 * Keeps the GPS and network providers running while a screen is open, so that the screen's own
 * panggilmaps() finds a recent last known location. The fixes are not stored here: each screen
 * stores the coordinates itself, after its geocoder lookup.
 */
public class LocationFetcher implements LocationListener {

    private static final String TAG = "LocationFetcher";
    // Minimum time between updates, in milliseconds.
    private static final long INTERVAL_UPDATE = 3000;

    private Activity activity;
    private LocationManager locationManager;
    /**
     * This flag is true only after at least one request succeeded. It also guards disconnectGps()
     * against a null locationManager.
     */
    private boolean terhubung = false;

    public LocationFetcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests updates from each enabled provider the granted permission allows: GPS needs fine
     * location, the network provider needs fine or coarse. Without permission nothing starts.
     * Must be called on a thread with a Looper (the callers use the UI thread).
     */
    public void connectGps() {
        boolean izinHalus = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Fine permission implies coarse, so izinKasar is true whenever izinHalus is.
        boolean izinKasar = izinHalus || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!izinKasar) {
            return;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // GPS is requested only with fine permission. With coarse permission alone, only the
            // network provider starts.
            if (izinHalus && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_UPDATE, 0, this);
                terhubung = true;
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, INTERVAL_UPDATE, 0, this);
                terhubung = true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the updates. Does nothing on an instance that never started any.
     */
    public void disconnectGps() {
        if (!terhubung) {
            return;
        }
        // removeUpdates() stops both providers at once, since the same listener was registered for
        // each.
        locationManager.removeUpdates(this);
        terhubung = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is only logged. Screens read getLastKnownLocation, which these running updates
        // keep recent.
        Log.d(TAG, "Lat : " + location.getLatitude() + " Long : " + location.getLongitude());
    }

    // The three callbacks below have default bodies only from API 30; below that (minSdk is 23)
    // they must be implemented.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "Status " + provider + " : " + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(TAG, "Provider aktif : " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(TAG, "Provider mati : " + provider);
    }
}
