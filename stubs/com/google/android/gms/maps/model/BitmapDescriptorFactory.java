// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// draws no icon, so every descriptor is an empty one.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * Ignores its argument, as defaultMarker does its hue; real ones use it.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
