// Plain stand-in for the Play services interface OnMapReadyCallback, written for this app's calls
// only, because Play services is absent on the Robolectric host.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
