/*
 * Shows navigation between two named stops, taken from the "source" and "destination" extras,
 * inside the navigation drawer. It needs Wi-Fi or a carrier to set up. With one of them, it looks
 * both names up in DataBaseHelper and remembers the last known location. It then subscribes
 * LocationUpdateListener2 to GPS and network fixes and starts RouteTask once both end points are
 * set. onStop removes the location subscription and finishes the activity.
 */
package com.galranix.citybus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class Mapforbusno extends DrawerActivity implements TextView.OnEditorActionListener {

	private String[] navItems;
	private TypedArray navIcons;
	GoogleMap googleMap;
	MarkerOptions marker;
	LatLng sourceLatLng;
	LatLng destLatLng;
	Document doc;
	DirectionsParser directionsParser;
	DataBaseHelper dbHelper;
	String sourceName = "";
	String destName = "";
	String busNumber = "";
	LatLng startPoint;
	LatLng endPoint;
	Location lastLocation;
	SharedPreferences prefs;
	double sourceLat;
	CameraUpdate mapCamera;
	/**
	 * Minimum milliseconds between location updates.
	 */
	long locationMinTime = 15000; // 15 seconds
	/**
	 * Minimum metres of movement between location updates.
	 */
	long locationMinDistance = 10;
	LocationManager locationManager;
	double sourceLng;
	LocationListener locationListener;
	double currentLatitude;
	double currentLongitude;
	double renovedist = 0.52;

	double lastdist = 0.0;

	@Override
	public void onBackPressed() {
		Mapforbusno.super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		navItems = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		Log.d("nav items", "" + navIcons + "," + navIcons);
		setupDrawer(navItems, navIcons);

		Utility.screenName = "navigation";

		marker = new MarkerOptions();

		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Mapforbusno.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either Wi-Fi or a carrier is enough; the | operator evaluates both checks.
		boolean haveReqData = wifiInfo.isConnected() | Utility.hasNetworkOperator(this);

		if (haveReqData) {

			directionsParser = new DirectionsParser();

			googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

			Bundle bundle = getIntent().getExtras();
			sourceName = bundle.getString("source");
			destName = bundle.getString("destination");

			dbHelper = new DataBaseHelper(this);
			// Each lookup returns latitude at index 0 and longitude at index 1 as Double, and
			// unboxing into double needs both to be present.
			ArrayList Destlatlang = dbHelper.getLocationCoordinates(destName);
			ArrayList Sourcelatlang = dbHelper.getLocationCoordinates(sourceName);

			sourceLat = (Double) Sourcelatlang.get(0);
			sourceLng = (Double) Sourcelatlang.get(1);

			double destLatitude = (Double) Destlatlang.get(0);
			double destLongitude = (Double) Destlatlang.get(1);

			sourceLatLng = new LatLng(sourceLat, sourceLng);


			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);

			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// With true, getBestProvider picks only among enabled providers and returns null when
			// none is enabled, which leaves lastLocation null.
			String provider = locationManager.getBestProvider(criteria, true);
			if (provider != null)
				lastLocation = locationManager.getLastKnownLocation(provider);

			locationListener = new LocationUpdateListener2(this);
			// Both providers feed the same listener, each limited to one update per 15 s and per
			// 10 m of movement.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationMinTime, locationMinDistance, locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationMinTime, locationMinDistance,
					locationListener);

			// Only the zoom is set; the camera is not moved to either stop here.
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));

			destLatLng = new LatLng(destLatitude, destLongitude);
			// Started after destLatLng is assigned, so both end points are ready when the task
			// begins.
			new RouteTask(this).execute();

		} else {

			Toast.makeText(this, "please turn on your internet.", Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			// Calls onCreate(null) directly, which repeats the whole setup: layout, drawer,
			// lookups, a fresh DataBaseHelper, new location subscriptions and another RouteTask.
			onCreate(null);

		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// When the network check in onCreate failed, locationManager is never set and this
			// call throws; the catch absorbs that exception.
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The activity ends whenever it stops, so location updates never outlive it.
		finish();

	}

}
