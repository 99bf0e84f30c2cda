// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// has no controls, so these settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Setters here ignore their argument; real ones change controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
