/*
 * Runs a route lookup for a fixed source and destination on the activity, then dismisses the
 * progress dialog supplied by the caller. The dialog therefore stays open until showRoutes
 * returns.
 */
package com.galranix.citybus;

import android.app.ProgressDialog;

class SearchRunnable implements Runnable {
	private final String sourceName,destName;
	private final ProgressDialog progressDialog;
	final SearchBusActivity activity;
	SearchRunnable(SearchBusActivity activity,String sourceName,String destName,ProgressDialog progressDialog)
	{
		this.activity = activity;
		this.sourceName = sourceName;
		this.destName = destName;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		activity.showRoutes(sourceName, destName);
		progressDialog.dismiss();	
		
	}

}
