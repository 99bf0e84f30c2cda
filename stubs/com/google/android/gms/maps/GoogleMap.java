// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// keeps the markers, polylines, click listener and camera that the app sets, so a run can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private OnMapClickListener onMapClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

    public final void clear() {
        markers.clear();
        polylines.clear();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final void addPolyline(PolylineOptions options) {
        // Returns nothing, while the Maps SDK returns the Polyline it adds.
        polylines.add(options);
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps at once, while the Maps SDK animates the camera over time.
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Draws no device location layer, while the Maps SDK shows it when this is enabled.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Ignored here, while the Maps SDK shows the traffic layer.
     */
    public final void setTrafficEnabled(boolean enabled) {
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The stand-in's own readers of what was drawn. */
    public final List<Marker> getMarkers() {
        return markers;
    }

    public final List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public final OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }
}
