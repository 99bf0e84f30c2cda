/*
 * Writes each new fix into Utility's static latitude and longitude, overwriting the previous pair;
 * the listener keeps no state of its own.
 */
package com.galranix.citybus;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Utility's location listener: keeps the latest fix in Utility.latitude and Utility.longitude.
 */
class LocationUpdateListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		Utility.latitude = location.getLatitude();
		Utility.longitude = location.getLongitude();
	}

	/**
	 * Provider and status callbacks are empty, so turning location off leaves the last coordinates
	 * in Utility.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
