/*
 * Dialog button handler that opens the system location-source settings screen, where location
 * providers such as GPS can be switched on.
 */
package com.galranix.citybus;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	OpenLocationSettingsListener(MainActivity activity)
	{
		this.activity = activity;	
	}
	
	@Override
  public void onClick(DialogInterface dialog, int id) {
  	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
  	activity.startActivity(intent);
  }
}
