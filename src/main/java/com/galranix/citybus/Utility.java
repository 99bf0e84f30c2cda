/*
 * Static helpers and app-wide shared state for location lookup, preferences, city database
 * selection, dialogs, distance and file deletion. getLocationMap sets the context and listener
 * that getCurrentLocation relies on, calls it, and wraps the resulting fix as a latitude/longitude
 * map. loadSelectedCity sets dbFileName, which DataBaseHelper reads when constructed. The static
 * fields carry values between screens for the life of the process.
 */
package com.galranix.citybus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import java.io.File;
import java.util.HashMap;

public class Utility {

	private static boolean gpsEnabled = false;
	private static boolean networkEnabled = false;
	/**
	 * Updated by getCurrentLocation whenever a last-known fix is found.
	 */
	static double latitude;
	static double longitude;
	public static String ringtonePath = "";
	static boolean ready = false;
	public static String searchSource;
	public static String searchDest;
	public static String screenName;
	public static LocationManager locationManager;
	private static Context appContext;
	/**
	 * Holds the last result of getCurrentLocation; it is null when no provider is enabled, no fix
	 * exists or the lookup threw.
	 */
	private static Location lastLocation = null;
	static LocationUpdateListener locationListener;
	static SharedPreferences selectCityPreferences;
	static Context fallbackContext = null;
	/**
	 * Stays empty until loadSelectedCity recognises the stored city.
	 */
	static String dbFileName = "";
	static String selectedCity = null;
	static double alarmLatitude;
	static double alarmLongitude;
	static String prefsName = "citybus";

	public static double distanceKm(GeoPoint p1, GeoPoint p2) {
		// GeoPoint stores microdegrees, so dividing by 1E6 gives degrees.
		double lt1 = p1.getLatitudeE6() / 1E6;
		double lt2 = p2.getLatitudeE6() / 1E6;
		double ln1 = p1.getLongitudeE6() / 1E6;
		double ln2 = p2.getLongitudeE6() / 1E6;
		double dLat = Math.toRadians(lt2 - lt1);
		double dLon = Math.toRadians(ln2 - ln1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lt1)) * Math.cos(Math.toRadians(lt2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Haversine distance on a sphere of radius 6371 km. For points at latitude 0 and 1 on one
		// meridian, a ≈ 7.6e-5 and c ≈ 0.01745, giving about 111.2 km.
		double c = 2 * Math.asin(Math.sqrt(a));
		return 6371 * c;
	}

	public static Location getCurrentLocation() {
		try {

			// Reuse the existing LocationManager instantiated in the activity.
			// (Or instantiate one if this class might be used in a non-activity
			// context).
			if (locationManager == null) {
				locationManager = (LocationManager) appContext
						.getSystemService(appContext.LOCATION_SERVICE);
			}
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!gpsEnabled & !networkEnabled) {
				System.out.println(lastLocation + " Gps =" + gpsEnabled
						+ " Network= " + networkEnabled);
				Log.d("Not Enabled", "Not Enabled");
				lastLocation = null;
			} else {

				// GPS is used whenever it is enabled; the network provider is used only without
				// GPS. Updates are requested at most every 30 s or 100 m. The value returned is
				// the provider's last known fix, which may still be null.
				if (gpsEnabled) {
					// Register the listener with the Location Manager to
					// receive location updates
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 30000, 100,
							locationListener);
					Log.d("GPS Enabled", "GPS Enabled");
					if (locationManager != null) {
						lastLocation = locationManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (lastLocation != null) {
							Log.d("", "Inside of location");
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
							Log.d("", "Inside of location Latitude" + latitude);
						} else
							Log.d("", "Did nt get Lati and landi");

					}
				} else if (networkEnabled) {

					// Register the listener with the Location Manager to
					// receive
					// location updates
					Log.d("", "In network" + locationManager);
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 30000, 100,
							locationListener);
					ConnectivityManager connectivityManager = (ConnectivityManager) appContext
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetInfo = connectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					// The network path needs either a connected Wi-Fi link or a non-empty mobile
					// operator; with neither it returns null at once and leaves lastLocation
					// unchanged.
					boolean net = activeNetInfo.isConnected()
							| hasNetworkOperator(appContext);
					if (net) {
						Log.d("Network", "Network" + locationManager);
						if (locationManager != null) {
							lastLocation = locationManager
									.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							if (lastLocation != null) {
								latitude = lastLocation.getLatitude();
								longitude = lastLocation.getLongitude();
							}
						}
					} else {
						return null;
					}
				}
			}

		}

		catch (Exception e) {
			// Any exception clears the cached fix, so the method returns null.
			e.printStackTrace();
			lastLocation = null;
		}
		return lastLocation;
	}

	public static String getPreference(Context ctx, String key) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,
				android.content.Context.MODE_PRIVATE);
		Log.d("Citybus", "str=" + pref.getString(key, ""));
		// Returns the empty string, never null, when the key is absent.
		return pref.getString(key, "");
	}

	/**
	 * gets the name of current selected city
	 */
	public static void loadSelectedCity(Context context) {
		selectCityPreferences = context.getSharedPreferences("selectcity",
				Context.MODE_PRIVATE);
		// The stored value is a database file name. A known name becomes dbFileName; anything else
		// sets selectedCity to "nodata" and leaves dbFileName unchanged.
		selectedCity = selectCityPreferences.getString("seletcityname", null);
		if (selectedCity.equals("ebus.sqlite")) {
			dbFileName = "ebus.sqlite";
		} else if (selectedCity.equals("chennai.sqlite")) {
			dbFileName = "chennai.sqlite";
		} else if (selectedCity.equals("mumbai.sqlite")) {
			dbFileName = "mumbai.sqlite";
		} else if (selectedCity.equals("coimbatore.sqlite")) {
			dbFileName = "coimbatore.sqlite";
		} else if (selectedCity.equals("vizag.sqlite")) {
			dbFileName = "vizag.sqlite";
		} else if (selectedCity.equals("pune.sqlite")) {
			dbFileName = "pune.sqlite";
		} else {
			selectedCity = "nodata";
		}
	}

	public static void savePreference(Context ctx, String key, String value) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (value instanceof String) {
			editor.putString(key, value.toString());
		}
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
		Log.d("Citybus", "str=" + pref.getString(key, ""));
	}

	public static void showMessageDialog(String msg, Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DismissClickListener()
						);
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	public static boolean deleteRecursive(File fileOrDirectory) {
		// Deletes children depth-first. The first failure stops the walk and returns false,
		// leaving later entries in place.
		if (fileOrDirectory != null && fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				if (!deleteRecursive(child)) {
					return false;
				}
		return fileOrDirectory.delete();

	}
	public static HashMap getLocationMap(Context context)
	{
		// The listener is created once and reused for every later update request.
		if (locationListener == null)
			locationListener = new LocationUpdateListener();
		// Values are boxed Doubles. The map itself is null when no fix was obtained, so callers
		// must check it before reading.
		HashMap latLongMap = new HashMap();
		System.out.println("It is in Current Loaction methiod");
		appContext = context;
		lastLocation = getCurrentLocation();
		System.out.println(lastLocation + " Gps =" + gpsEnabled + " Network= "
				+ networkEnabled);
		if(lastLocation!=null)
		{
			double latitude = lastLocation.getLatitude();
			double longitude = lastLocation.getLongitude();
			latLongMap.put("latitude", latitude);
			latLongMap.put("longitude", longitude);
			Log.d("Utility", "lattitude="+latitude+"longitude="+longitude);
			
		}
		else
		{
			latLongMap = null;
		}
		return latLongMap;
	}
	public static Boolean hasNetworkOperator(Context context) {
		boolean retcode;
		TelephonyManager telMgr;
		telMgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

		// Returns true only when the operator code is a non-null, non-empty string.
		if (telMgr.getNetworkOperator() == null)
			retcode = false;
		else {
			if (telMgr.getNetworkOperator().equals(""))
				retcode = false;
			else
				retcode = true;
		}
		return retcode;
	}

	// Deletes everything in the app's data directory except the lib folder.
	public static void clearAppData( Context context ) {
		File cache = context.getApplicationContext().getCacheDir();
		// The cache directory's parent is the app's private data directory, so its children are
		// the app's top-level data folders.
		File appDir = new File(cache.getParent());
		if(appDir.exists()){
			String[] children = appDir.list();
			for(String s : children){
				if(!s.equals("lib")){
					deleteRecursive(new File(appDir, s));
					Log.i("TAG", "File /data/data/APP_PACKAGE/" + s +" DELETED");
				}
			}
		}
	}
	
}
