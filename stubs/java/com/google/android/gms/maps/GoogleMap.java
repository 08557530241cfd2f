// Plain stand-in for the Play services class GoogleMap, written for this app's calls only, because
// Play services is absent on the Robolectric host. It keeps what the code draws (markers,
// polylines, camera) so that SupportMapFragment can list it and a test can read it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final Runnable onChange;
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    /**
     * Returns nothing here, unlike Play services, where it returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        onChange.run();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        onChange.run();
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
        onChange.run();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Null until the code first moves the camera. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** 0 until the code first sets a zoom. */
    public float getCameraZoom() {
        return cameraZoom;
    }
}
