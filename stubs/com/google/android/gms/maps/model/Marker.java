// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// a marker keeps the position and title its options had when it was added, until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        position = options.getPosition();
        title = options.getTitle();
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing here; the real one opens the marker's info window.
     */
    public void showInfoWindow() {
    }
}
