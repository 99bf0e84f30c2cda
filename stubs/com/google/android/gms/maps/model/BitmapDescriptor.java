// Stand-in for Google Maps (a renderer that only Google Play services runs): it draws nothing and
// draws no icon, so a descriptor carries nothing.
package com.google.android.gms.maps.model;

/**
 * Holds no image, unlike the real one.
 */
public final class BitmapDescriptor {
}
