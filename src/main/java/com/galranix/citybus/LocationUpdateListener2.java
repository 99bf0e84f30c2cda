package com.galranix.citybus;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

class LocationUpdateListener2 implements LocationListener
{
	final Mapforbusno activity;
	
	LocationUpdateListener2(Mapforbusno activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		activity.unusedX=location.getLatitude();
		activity.unusedY=location.getLongitude();
	  		
		try{
	  		// The text form is cut to nine characters. 12.97159876 becomes 12.971598, but
	  		// -12.97159876 keeps one decimal fewer: -12.97159.
	  		activity.unusedX = Double.parseDouble(String.valueOf(activity.unusedX).substring(0, 9));
	  		activity.unusedY = Double.parseDouble(String.valueOf(activity.unusedY).substring(0, 9));
	  		}catch(Exception e)
			{
	  			// values shorter than nine characters are left unchanged
			}
	  		
	  		// Each update moves the camera and the "your location" marker to the new position.
	  		activity.startPoint = new LatLng(activity.unusedX, activity.unusedY);
	  		activity.mapCamera = com.google.android.gms.maps.b.a(new LatLng(activity.unusedX, activity.unusedY));

	  		//move to current location
	  		activity.googleMap.a(activity.mapCamera);
	  		//zoom current location
	  		activity.googleMap.b(com.google.android.gms.maps.b.a(10.0F));
	  			
	  		Log.d("after lat,langitude", activity.unusedX+","+activity.unusedY);
	  		
	  	    activity.marker.a(activity.startPoint);
			activity.marker.a("your location");
			activity.marker.a(com.google.android.gms.maps.model.b.a(R.drawable.nearby));
			activity.googleMap.a(activity.marker);
	
	}

	/**
	 * Provider changes are ignored; the map only reacts to location updates.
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
