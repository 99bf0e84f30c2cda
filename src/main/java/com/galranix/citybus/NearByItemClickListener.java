/*
 * Opens a route map from the user's current point to a tapped nearby place, but only after
 * checking location and network. The intent is filled first from activity.places and the
 * activity's source coordinates. It is started only when a location provider is on, the activity's
 * gpsEnabled flag is set, and Wi-Fi is connected or a network operator is present; otherwise a
 * toast or the GPS dialog is shown.
 */
package com.galranix.citybus;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.LinkedHashMap;

class NearByItemClickListener implements AdapterView.OnItemClickListener {
	final NearByActivity activity;
	private final String sourceName;

	NearByItemClickListener(final NearByActivity activity, String sourceName) {
		this.activity = activity;
		this.sourceName = sourceName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, MapActivityForRoute.class);

		// Each places entry is a map whose latitude and longitude are strings; a non-numeric value
		// throws NumberFormatException here, before any check runs.
		intent.putExtra("dest_latitude", Double.parseDouble((String) ((LinkedHashMap) this.activity.places.get(position)).get("latitude")));
		intent.putExtra("dest_longitude", Double.parseDouble((String) ((LinkedHashMap) this.activity.places.get(position)).get("longitude")));
		intent.putExtra("src_latitude", this.activity.srcLat);
		intent.putExtra("src_longitude", this.activity.srcLongi);
		intent.putExtra("src_name", this.sourceName);
		intent.putExtra("dest_name", (String) ((LinkedHashMap) this.activity.places.get(position)).get("place_name"));

		LocationManager locManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
		ConnectivityManager connMgr = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean gps_enabled = false;
		boolean network_enabled = false;

		if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			network_enabled = true;

		if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			gps_enabled = true;

		// The single | evaluates both operands. Either provider being on is enough: for example,
		// GPS off with the network provider on still passes.
		if (gps_enabled | network_enabled) {
			if (this.activity.gpsEnabled) {
				if (mNetwork.isConnected() | Utility.hasNetworkOperator(this.activity)) {

					this.activity.startActivity(intent);
				} else {
					Toast.makeText(this.activity.getApplicationContext(), "please turn on mobile network", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this.activity.getApplicationContext(), "please turn on mobile network", Toast.LENGTH_SHORT).show();
			}

		} else {
			// notify user
			this.activity.showGpsDisabledDialog();
		}
	}

}
