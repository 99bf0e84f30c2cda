/*
 * Shows a route map inside the navigation drawer, set up only when Wi-Fi is connected or
 * Utility.hasNetworkOperator reports a carrier. The intent extras pick one of two modes. Without
 * "sourcelat" it centers on a source point and sets origin and destination from two coordinate
 * pairs; otherwise it centers on the given point and drops a marker there. Both modes then start
 * RouteLoadTask with this activity, once the map and origin are set. The activity finishes as soon
 * as it stops.
 */
package com.galranix.citybus;

import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class MapActivityForRoute extends DrawerActivity {

	private String[] navItems;
	private TypedArray navIcons;
	GoogleMap googleMap;
	MarkerOptions marker;
	List nearbyPlaces;
	LatLng origin;
	Document doc;
	DirectionsParser directionsParser;
	/**
	 * Copied from MainActivity's static when this activity is constructed, so it holds the stops
	 * built by the last tap there.
	 */
	ArrayList allStops = MainActivity.allStops;
	LatLng destination;
	LatLng currentpos;
	NetworkInfo wifiInfo;
	double pivotLatitude, pivotLongitude;
	boolean placeTapped = false;
	String source ="",desti="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		navItems = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		Log.d("nav items", "" + navIcons + "," + navIcons);
		setupDrawer(navItems, navIcons);

		Utility.screenName = "nearbyplaces";

		ConnectivityManager conMan = (ConnectivityManager) getSystemService(MapActivityForRoute.CONNECTIVITY_SERVICE);
		wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The non-short-circuit | evaluates both checks, and either one is enough.
		boolean haveReqData = wifiInfo.isConnected() | Utility.hasNetworkOperator(this);

		if (haveReqData) {

			
		directionsParser = new DirectionsParser();

		googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.setTrafficEnabled(true);
		marker = new MarkerOptions();

		nearbyPlaces = allStops;
		Bundle bundle = getIntent().getExtras();
		Log.d("nearbyArr.size", "" + nearbyPlaces.size());
		
		double sourceLatitude = bundle.getDouble("sourcelat");
		double sourceLongitude = bundle.getDouble("sourcelang");
		Log.d("value", ""+sourceLatitude);
		source = bundle.getString("src_name");
		// getDouble returns 0.0 for a missing key, so an absent "sourcelat" selects the two-point
		// mode, which also drops the stop list.
		if(sourceLatitude==0){
			nearbyPlaces =null;
			double src_lat = bundle.getDouble("src_latitude");
			double src_long = bundle.getDouble("src_longitude");
			double dest_lat = bundle.getDouble("dest_latitude");
			double dest_long = bundle.getDouble("dest_longitude");		
			source = bundle.getString("src_name");
			desti = bundle.getString("dest_name");
			Log.d("value", source + desti);
			CameraUpdate cameraPosition1 = CameraUpdateFactory.newLatLng(new LatLng(src_lat, src_long));			
			googleMap.moveCamera(cameraPosition1);
			// The camera jumps to the point first, then animates the zoom to level 15.
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F));						
			
			origin = new LatLng(src_lat,src_long);
			destination = new LatLng(dest_lat,dest_long);
			new RouteLoadTask(this).execute();
		}else{
		CameraUpdate cameraPosition = CameraUpdateFactory.newLatLng(new LatLng(sourceLatitude, sourceLongitude));
		// The pivot coordinates are set only in this single-point mode.
		pivotLatitude =sourceLatitude;
		pivotLongitude = sourceLongitude;
		googleMap.moveCamera(cameraPosition);
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
		
		origin = new LatLng(sourceLatitude,sourceLongitude);
		marker.position(origin);
		marker.title("" + origin);
		// Hue 210 on the 0–360 marker colour wheel, which is the value of HUE_AZURE.
		marker.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
		googleMap.addMarker(marker);
		
		new RouteLoadTask(this).execute();
		}						
		} else {

			Toast.makeText(this, "please turn on your Internet ", Toast.LENGTH_LONG)
					.show();

		}		
	}
	
	@Override
	protected void onStop() {		
		super.onStop(); 
		// Finishing on stop means that returning to this screen creates it anew.
		finish();
	}
	
}
