// Plain stand-in for the Play services class MarkerOptions, written for this app's calls only,
// because Play services is absent on the Robolectric host.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latlng) {
        // A null position is stored as given in this stub, unlike Play services, which throws
        // IllegalArgumentException.
        position = latlng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Null when the caller set no icon (the real map then shows its default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
