/*
 * Chooses the first screen after the splash. It opens the city picker when SplashActivity.cityName
 * is "nodata", MainActivity when the saved "alarm_flag" preference is "1", and HomeActivity
 * otherwise. Each branch finishes the splash so back does not return to it. A missing flag reads
 * as an empty string and leads to HomeActivity.
 */
package com.galranix.citybus;

import android.content.Intent;

class SplashNavigator implements Runnable {
	final SplashActivity activity;

	SplashNavigator(SplashActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		// Nothing opens once the user has left the splash with back.
		if (activity.isFinishing())
			return;
		// Getting city Name from Splash Activity.
		if (SplashActivity.cityName.equals("nodata")) {
			Intent selectCity = new Intent(activity, SelectCity.class);
			activity.startActivity(selectCity);
			activity.finish();
		} else {
			String alarm_flag = Utility.getPreference(activity, "alarm_flag");
			if (alarm_flag.equals("1")) {
				Intent mainintent = new Intent(activity, MainActivity.class);
				activity.startActivity(mainintent);
				activity.finish();
			} else {
				Intent home = new Intent(activity, HomeActivity.class);
				activity.startActivity(home);
				activity.finish();
			}
		}
	}
}
