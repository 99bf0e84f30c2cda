/*
 * Shows the splash layout, restores the saved city into Utility.dbFileName, resets the last-search
 * preference to "0", and posts a SplashNavigator to run after three seconds.
 */
package com.galranix.citybus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

/**
 * An activity to show the initial splash screen
 * 
 */
public class SplashActivity extends Activity {
	double minRatio = 0.01;
	double maxRatio = 1;
	static SharedPreferences prefs;
	/**
	 * Holds the saved city file name, or "nodata" when none is saved or the saved name is not one
	 * of the six known ones.
	 */
	static String cityName = null;
	static String cachedCity = null;
	static Context appContext = null;
	Activity activity = this;

	public void loadCity() {

		// getting currently selected city
		prefs = activity.getSharedPreferences("selectcity", activity.MODE_PRIVATE);
		cityName = prefs.getString("seletcityname", null);
		Log.d("value", "" + cityName);
		// An unknown name leaves Utility.dbFileName at whatever value it already had.
		if (cityName != null && !cityName.equals("")) {
			if (cityName.equals("ebus.sqlite")) {
				Utility.dbFileName = "ebus.sqlite";

			} else if (cityName.equals("chennai.sqlite")) {

				Utility.dbFileName = "chennai.sqlite";

			} else if (cityName.equals("mumbai.sqlite")) {

				Utility.dbFileName = "mumbai.sqlite";

			} else if (cityName.equals("coimbatore.sqlite")) {

				Utility.dbFileName = "coimbatore.sqlite";
			} else if (cityName.equals("vizag.sqlite")) {

				Utility.dbFileName = "vizag.sqlite";
			} else if (cityName.equals("pune.sqlite")) {

				Utility.dbFileName = "pune.sqlite";
			} else {
				cityName = "nodata";
			}

		} else {
			cityName = "nodata";
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, which is why it comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_splash);
		// loadCity runs before the navigator is posted, so cityName and Utility.dbFileName are
		// already set when the delayed runnable fires.
		loadCity();
		Log.d("the value is", "" + cityName);
		// open the next screen after 3 seconds
		Handler handler = new Handler();
		Utility.savePreference(this, "last_search_flag", "0");
		Runnable r = new SplashNavigator(this);
		handler.postDelayed(r, 3000);

	}
}
