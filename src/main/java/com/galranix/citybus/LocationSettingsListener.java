/*
 * On a dialog button press, opens the system location-source settings screen from the
 * NearByActivity so the user can turn on a location provider.
 */
package com.galranix.citybus;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {

	final NearByActivity activity;

	LocationSettingsListener(final NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

	}
	
}
