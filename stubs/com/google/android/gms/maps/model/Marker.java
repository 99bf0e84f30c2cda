// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// a marker keeps the position and title its options had when it was added.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
    }
}
