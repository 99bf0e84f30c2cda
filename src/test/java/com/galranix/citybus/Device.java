/*
 * Test helper shared by the Robolectric suites. setUp must run first in each test: it grants
 * permissions, turns both location providers on, marks Play services installed and makes every
 * media source playable. It also runs AsyncTask background work inline, starts the Directions HTTP
 * server once per JVM and resets the app's statics. The other methods act for the user or the
 * system, such as clicking, pressing dialog buttons, moving the GPS fix and running the main
 * looper. Each of those ends by idling the looper, so posted work has run before the test asserts,
 * and follow carries the app from one started activity to the next.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import directions.DirectionsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Gives the Robolectric device what a phone would have (permissions, ANDROID_ID, location providers, a
 * network operator, Google Play services, playable media, the Directions stand-in) through its shadows,
 * and follows the app from screen to screen as Android would.
 */
final class Device {
	/**
	 * Static and created only once, so the server and its system property outlive each test and
	 * every later setUp reuses them.
	 */
	private static HttpServer directions;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A device with everything on, in a new process of the app. */
	static void setUp() throws Exception {
		Application app = app();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		location(true);
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("40449");
		shadowOf(app.getPackageManager()).addPackage("com.google.android.gms");
		// Every data source reports a 1000 ms duration and no preparation delay, so the alarm's
		// player can prepare and play any path.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// AsyncTask background work runs directly on the calling thread rather than in a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (directions == null) {
			directions = DirectionsServer.start(0);
			// The server's URL goes into citybus.directions.url.
			System.setProperty("citybus.directions.url", DirectionsServer.url(directions));
		}
		// The app's static state as a new process has it.
		Utility.dbFileName = "";
		Utility.ringtonePath = "";
		Utility.locationManager = null;
		MyAlarmReceiver.player = null;
	}

	static void location(boolean on) {
		LocationManager manager = app().getSystemService(LocationManager.class);
		// Both providers always change together, so GPS-only or network-only states are never set
		// up here.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
	}

	/** The device's GPS fix. */
	static void at(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Only the last known fix changes and no listener is called, so code sees this fix only by
		// reading the last known location.
		shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** A city chosen in an earlier run, loaded as the app loads it. */
	static void city(String file) {
		// commit writes synchronously, so the preference is stored before loadSelectedCity reads
		// it.
		app().getSharedPreferences("selectcity", 0).edit().putString("seletcityname", file).commit();
		Utility.loadSelectedCity(app());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		// Unlike idle, this advances the main looper's clock, so delayed messages due within the
		// given time also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the activity through create, start, post-create, resume and visible before
		// posted work is drained.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The next activity that the app started, which must be of the given type, brought up as Android would. */
	static <T extends Activity> T follow(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// followed once. If nothing was started it is null and the next line throws.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message() {
		// trim drops the leading and trailing whitespace that dialog messages may carry.
		return shadowOf(dialog()).getMessage().toString().trim();
	}

	static void press(int button) {
		// The button is looked up on the latest dialog only, so this presses whatever dialog
		// opened last.
		dialog().getButton(button).performClick();
		idle();
	}

	/** The texts that a person sees on the activity's window, action bar included. */
	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			// A view that is not VISIBLE is skipped with its whole subtree, whether INVISIBLE or
			// GONE.
			return;
		}
		// Empty texts are skipped, so only text a person would see is collected.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Children are visited depth-first in child order, which fixes the order of the
			// returned list.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
