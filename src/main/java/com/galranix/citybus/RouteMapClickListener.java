/*
 * Turns a map tap into a new route end for the activity behind a RouteLoadTask. It parses the
 * tapped point and ignores the source point with a hint. Any other point is stored in currentpos,
 * and a new task is started; all state read and written lives on task.activity.
 */
package com.galranix.citybus;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

class RouteMapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener
{
	final RouteLoadTask task;
	
	RouteMapClickListener(RouteLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onMapClick(LatLng point) 
	{
		// The LatLng text, e.g. "lat/lng: (12.3,45.6)", is stripped to "12.3,45.6" and split into
		// latitude and longitude.
		String value =point.toString().replace("lat", "").replace("lng", "");
		value = value.replace(":", "").replace("(", "").replace(")", "").replace(" ", "").replaceAll("/","");
		// coordinates[0] is the latitude and coordinates[1] the longitude; the parse depends on
		// that LatLng.toString layout.
		String coordinates[] = value.split(",");
		Log.d("value", ""+value);

		// Tapping the source point only shows a hint. Any other point becomes the new route end,
		// and a new task draws the route to it.
		if(task.activity.pivotLatitude == Double.parseDouble(coordinates[0]) && task.activity.pivotLongitude == Double.parseDouble(coordinates[1]))
			Toast.makeText(task.activity, "Select nearby locations", Toast.LENGTH_SHORT).show();
		else
		{
			// The flag and the new end are set before the new task is created, so that task starts
			// with them in place.
			task.activity.placeTapped = true;
			task.activity.currentpos = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));			
			// A fresh task is needed because an AsyncTask instance can be executed only once.
			new RouteLoadTask(task.activity).execute();
		}
	}
}
