/*
 * Reports whether the GPS provider is on.
 */
package com.galranix.citybus;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the GPS location provider is on.
 */
class GpsChecker {
	private final Context context;

	GpsChecker(Context context) {
		this.context = context;
	}

	boolean isGpsEnabled() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS counts here, so network location alone gives false, unlike
		// StopRowClickListener, which accepts either provider.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
