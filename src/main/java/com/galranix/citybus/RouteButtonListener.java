/*
 * Starts the Mapforbusno screen, passing the source and destination texts as extras, once its
 * checks pass in order. Google Play services must be installed, a GPS or network location provider
 * must be on, and isNetworkAvilable must be set. Finally, Wi-Fi must be connected or a network
 * operator present. Failing checks lead to the Play services dialog, the GPS dialog, or a message
 * asking for mobile network and GPS.
 */
package com.galranix.citybus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

class RouteButtonListener implements View.OnClickListener
{
	final MainActivity activity;
	
	RouteButtonListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// The intent is built before the checks and started only when all of them pass.
		Intent intent=new Intent(activity,Mapforbusno.class);
		intent.putExtra("source", activity.startPoint.getText().toString());
		intent.putExtra("destination", activity.endPoint.getText().toString());

		// the map needs Google Play services to be installed
		try
		{
			// getApplicationInfo throws NameNotFoundException when the package is absent. The
			// outcome is kept in activity.playServicesInstalled for later checks.
			activity.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
			activity.playServicesInstalled =true;
			
		}catch(PackageManager.NameNotFoundException e) {
			activity.playServicesInstalled = false;
		}

		if(activity.playServicesInstalled)
		{
			LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);					
			boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// The non-short-circuit | evaluates both sides; one enabled provider is enough.
			if(gpsEnabled | networkEnabled)
			{
				if(activity.isNetworkAvilable)
				{
					if(netInfo.isConnected() | Utility.hasNetworkOperator(activity))
					{
						activity.startActivity(intent);
					}
					else
					{
						activity.showMessage("Please turn on your mobile network and GPS");
					}
				}
				else
				{
					activity.showMessage("Please turn on your mobile network and GPS");				
				}
			}
			else
			{
				Log.d("", "In No gps");
				activity.openGpsDialog();
			}		
		}
		else
			activity.showPlayServicesDialog();
	}
}
