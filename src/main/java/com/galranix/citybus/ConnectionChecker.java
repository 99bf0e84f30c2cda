/*
 * Reports whether any network is connected, using the context given at construction; each call
 * asks the system again and nothing is cached.
 */
package com.galranix.citybus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network of any kind.
 */
class ConnectionChecker {
	private final Context context;

	ConnectionChecker(Context context) {
		this.context = context;
	}

	boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network, getActiveNetworkInfo returns null. That case gives false, as
		// does a network that exists but is still connecting.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
