/*
 * Opens the store page of the Google Play services package through the market scheme; it holds the
 * MainActivity only to start that intent.
 */
package com.galranix.citybus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install button of the Play services dialog: opens the store page of Google Play services.
 */
class PlayServicesInstallListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	PlayServicesInstallListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The package id is fixed and is not this app's own, since this page is for Play services.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
	}
}
