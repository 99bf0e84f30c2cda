/*
 * Follows device location on the Mapforbusno map. Each fix is stored in currentLatitude and
 * currentLongitude, shortened, and used as startPoint; the camera then moves there and zooms to
 * level 10. The activity's shared marker options are reused to place one "your location" marker at
 * the fix, replacing the one from the previous update. The provider callbacks do nothing.
 */
package com.galranix.citybus;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class LocationUpdateListener2 implements LocationListener
{
	final Mapforbusno activity;
	Marker locationMarker;
	
	LocationUpdateListener2(Mapforbusno activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		activity.currentLatitude=location.getLatitude();
		activity.currentLongitude=location.getLongitude();
	  		
		try{
	  		// Cuts the decimal text to nine characters; for example, 12.97159876 becomes
	  		// 12.971598. A negative value keeps one digit fewer, because '-' counts as a
	  		// character.
	  		activity.currentLatitude = Double.parseDouble(String.valueOf(activity.currentLatitude).substring(0, 9));
	  		activity.currentLongitude = Double.parseDouble(String.valueOf(activity.currentLongitude).substring(0, 9));
	  		}catch(Exception e)
			{
	  			// values shorter than nine characters are left unchanged
			}
	  		
	  		activity.startPoint = new LatLng(activity.currentLatitude, activity.currentLongitude);
	  		activity.mapCamera = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(activity.currentLatitude, activity.currentLongitude));

	  		//move to current location
	  		activity.googleMap.moveCamera(activity.mapCamera);
	  		//zoom current location
	  		activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(10.0F));
	  			
	  		Log.d("after lat,langitude", activity.currentLatitude+","+activity.currentLongitude);
	  		
	  	    activity.marker.position(activity.startPoint);
			activity.marker.title("your location");
			activity.marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.nearby));
			// locationMarker keeps the last added marker, so only one location marker stays on the
			// map.
			if (locationMarker != null) locationMarker.remove();
			locationMarker = activity.googleMap.addMarker(activity.marker);
	
	}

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
