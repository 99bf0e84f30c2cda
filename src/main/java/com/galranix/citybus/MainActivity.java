/*
 * Shows one bus route's stops in a list and lets the user search another route by bus number,
 * reverse it, and manage a stop alarm and its tone. onCreate wires the views, creates and opens
 * the DataBaseHelper database, and fills the autocomplete with every bus number. It then loads a
 * route from intent extras, else from alarm preferences, else from last-search preferences.
 * searchBus shows a route in stored order, while showRoute orients it so the source comes first
 * and calls reverseRoute when it doesn't. Rows live in the static busRouteStops, and a new
 * BusStopAdapter is set after each change.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows the stops of one bus route in a list, loaded from DataBaseHelper. Each row in busRouteStops
 * is a LinkedHashMap where "row0" is the stop name, "row1" the distance text and "row" the 1-based
 * position.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Static, and replaced by each searchBus or showRoute call, so it holds whichever route this
	 * activity loaded last; reverseRoute reorders it in place and onItemClick reads it.
	 */
	public static List busRouteStops;
	ImageView ringtoneIV, stopToneIV, alarmIV;
	TypefaceTextView titleTV, clearalarmTV, stoptoneTV, ringtoneTV;
	/**
	 * True when the shown order is the opposite of the order DataBaseHelper returned; each load
	 * resets it to false and each reverseRoute call flips it.
	 */
	boolean reversed = false;
	LinearLayout detail;
	TextView startPoint, endPoint, distance, empty_result, distance_nav;
	AutoCompleteTextView searchField;
	Button reverse;
	DataBaseHelper dbHelper;
	String busNo;
	ListView list;
	/**
	 * Sum of the stops' distances rounded to one decimal; reversing leaves it unchanged because
	 * only the per-row values move.
	 */
	private double totalDist;
	LinearLayout clearalaram_LI_layout, stoptone_LI_layout, ringtone_LI_layout;
	PendingIntent pIntent;
	ConnectionChecker connectionChecker;
	/**
	 * Index into busRouteStops, or -1 for none; reverseRoute mirrors it so it keeps pointing at
	 * the same stop.
	 */
	int currentStop = -1;
	int lastIndex = -1;
	ArrayList<Double> stopLevels = null;
	boolean alarmSet = false;
	Boolean isNetworkAvilable = false;
	/**
	 * Filled by onItemClick with one place map per stop and read as a static by
	 * MapActivityForRoute when that activity is constructed.
	 */
	public static ArrayList allStops;
	ArrayList<String> cachedStops;
	boolean fetchingStops = false;
	/**
	 * Position of the alarm stop in the shown order, -1 when there is none; searchBus clears it,
	 * the reverse menu item mirrors it, and onItemClick passes it on as "globalPosition".
	 */
	int alarmStopIndex = -1;
	int pendingStopIndex = -1;
	String prefsName = "AndroidSSO_data"; 
	boolean enabled = false;
	boolean playServicesInstalled = false;	
	private static String id = "865300140168429";

	private String[] permissions = { "publish_stream", "read_stream","offline_access"  };

	BusItemViewHolder rowHolder = null;
	
	/**
	 * The dialog is non-cancelable, so Ok, handled by OpenLocationSettingsListener, is the only
	 * way out.
	 */
	final void openGpsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("Your GPS seems to be disabled, please enable it to continue.").setCancelable(false)
				.setPositiveButton("Ok", new OpenLocationSettingsListener(MainActivity.this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset and writes each digest byte as
	 * hex; returns "" when the MD5 algorithm is unavailable.
	 */
	public String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns the signed byte into 0–255, so byte -1 becomes "ff"
				// rather than "ffffffff".
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Built when the activity is constructed; onCreate registers it for call-state changes and
	 * onDestroy unregisters it.
	 */
	PhoneStateListener phoneListener = new CallStateListener(this);
	
	/**
	 * Cancelable dialog: Install goes to PlayServicesInstallListener and No goes to
	 * DialogCancelListener.
	 */
	protected void showPlayServicesDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Google Play Services");
		alert.setMessage("The map requires Google Play Services to be installed.").setCancelable(true).setPositiveButton("Install", new PlayServicesInstallListener(MainActivity.this)).setNegativeButton("No", new DialogCancelListener(MainActivity.this));
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Log.d("", "onCreateOptionsMenu");
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alarm_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.d("", "onPrepareOptionsMenu");
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Any item other than R.id.menu, including the up button enabled in onCreate, finishes the
	 * activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu:
			// Reverse the shown route, keeping the alarm stop on the same physical stop
			if (busRouteStops != null && busRouteStops.size() > 0) {
				reverseRoute();
				// reverseRoute mirrors currentStop but not alarmStopIndex, so it is mirrored here;
				// in an 8-stop route, index 1 becomes 8 - 1 - 1 = 6.
				if (alarmStopIndex != -1)
					alarmStopIndex = busRouteStops.size() - 1 - alarmStopIndex;
			} else {
				empty_result.setText("No Bus is available with this Number.\n\n");
				list.setVisibility(View.INVISIBLE);
				empty_result.setVisibility(View.VISIBLE);
				detail.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Loads busNo's route and orients it so that src comes before dest. The stop names are matched
	 * case-insensitively, and only the first match counts. The distances are summed into totalDist.
	 */
	void showRoute(String busNo, String src, String dest) {
		searchField.clearFocus();
		totalDist = 0;
		reversed = false;

		// Replaces the shared list; a size of 0 means the bus number has no stops in the database.
		busRouteStops = dbHelper.getStopsForBus(busNo);
		if (busRouteStops.size() > 0) {

			// These get the caller's stop names, whereas searchBus stores the route's first and
			// last stop names instead.
			Utility.searchSource = src;
			Utility.searchDest = dest;

			empty_result.setVisibility(View.INVISIBLE);
			list.setVisibility(View.VISIBLE);

			// The " km" suffix is added once per fresh load. After it, row1 can no longer be
			// parsed as a number, so the distance is summed first.
			for (int i = 0; i < busRouteStops.size(); i++) {
				totalDist = totalDist + Double.valueOf(((String) ((LinkedHashMap) busRouteStops.get(i)).get("row1")));
				((LinkedHashMap) busRouteStops.get(i)).put("row1", ((String) ((LinkedHashMap) busRouteStops.get(i)).get("row1")) + " km");

			}

			// Locale.US forces '.' as the separator so Double.valueOf can parse the text back;
			// DecimalFormat rounds half-even, so 12.34 becomes 12.3.
			DecimalFormat df = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
			totalDist = Double.valueOf(df.format(totalDist));
			distance.setText(" " + totalDist + " km");

			startPoint.setText("" + ((LinkedHashMap) busRouteStops.get(0)).get("row0"));
			endPoint.setText("" + ((LinkedHashMap) busRouteStops.get(busRouteStops.size() - 1)).get("row0"));

			Log.d("", "St=" + busRouteStops);

			int source_pos = -1;
			int dest_pos = -1;

			for (int i = 0; i < busRouteStops.size(); i++) {
				// Check source location
				if ((source_pos == -1) && src.equalsIgnoreCase((String) ((LinkedHashMap) busRouteStops.get(i)).get("row0"))) {
					source_pos = i;
				}

				// check destination position
				if ((dest_pos == -1) && dest.equalsIgnoreCase((String) ((LinkedHashMap) busRouteStops.get(i)).get("row0"))) {
					dest_pos = i;
				}

			}

			Log.d("", "sourceIndex=" + source_pos + "destIndex=" + dest_pos);

			// With src at 2 and dest at 5 the stored order stays, and with src at 5 and dest at 2
			// the route is reversed. When neither name matches, both stay -1 and the route is
			// reversed. When only dest matches, -1 < dest keeps the stored order. A source equal
			// to the destination also reverses.
			if (source_pos < dest_pos) {

				LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				BusStopAdapter routeAdapter = new BusStopAdapter(this, li);
				list.setAdapter(routeAdapter);
				list.setDividerHeight(-1);

			} else {
				// reverseRoute attaches its own adapter and flips reversed to true.
				reverseRoute();
			}

		} else {
			empty_result.setText("No Bus is available with this Number.\n\n");
			list.setVisibility(View.INVISIBLE);
			empty_result.setVisibility(View.VISIBLE);
			detail.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Ok hands the decision to CancelAlarmListener, which also receives a layout inflater; Cancel
	 * goes to ClearAlarmImageListener.
	 */
	public void confirmCancelAlarm() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater dialogInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		builder.setTitle("City Bus");
		builder.setMessage("Are you sure to cancel the alarm?");
		builder.setPositiveButton("Ok", new CancelAlarmListener(MainActivity.this, dialogInflater));
		builder.setNegativeButton("Cancel", new ClearAlarmImageListener(MainActivity.this));
		builder.show();

	}

	/**
	 * Unlike showRoute, this never reorders: the route shows in the order DataBaseHelper returns
	 * it, and the search endpoints become its first and last stop names.
	 */
	void searchBus(String busNo) {
		// A new search drops the alarm stop position, which indexes the previously shown route.
		alarmStopIndex = -1;
		searchField.clearFocus();

		totalDist = 0;
		reversed = false;

		// Query select stmt -step 1
		busRouteStops = dbHelper.getStopsForBus(busNo);

		if (busRouteStops.size() > 0) {
			empty_result.setVisibility(View.INVISIBLE);
			list.setVisibility(View.VISIBLE);

			// Same sum-then-suffix pass as in showRoute: each row1 must parse as a decimal before
			// " km" is appended to it.
			for (int i = 0; i < busRouteStops.size(); i++) {

				totalDist = totalDist + Double.valueOf(((String) ((LinkedHashMap) busRouteStops.get(i)).get("row1")));
				((LinkedHashMap) busRouteStops.get(i)).put("row1", ((String) ((LinkedHashMap) busRouteStops.get(i)).get("row1")) + " km");

			}

			DecimalFormat df = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
			totalDist = Double.valueOf(df.format(totalDist));

			startPoint.setText("" + ((LinkedHashMap) busRouteStops.get(0)).get("row0"));
			endPoint.setText("" + ((LinkedHashMap) busRouteStops.get(busRouteStops.size() - 1)).get("row0"));
			// Read back from the text views just set, so they equal the first and last stop names.
			Utility.searchSource = startPoint.getText().toString();
			Utility.searchDest = endPoint.getText().toString();

			distance.setText(" " + totalDist + " km");

			Log.d("", "St=" + busRouteStops);

			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			BusStopAdapter routeAdapter = new BusStopAdapter(this, li);
			list.setAdapter(routeAdapter);
			list.setDividerHeight(-1);

		} else {
			empty_result.setText("No Bus is available with this Number.\n\n");
			list.setVisibility(View.INVISIBLE);
			empty_result.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reverses busRouteStops in place and shifts each row's distance by one place, so row1 remains
	 * the distance from the stop above it in the new order. It reads get(0), so the list must be
	 * non-empty.
	 */
	void reverseRoute() {
		empty_result.setVisibility(View.INVISIBLE);
		list.setVisibility(View.VISIBLE);

		Collections.reverse(busRouteStops);

		// Both branches mirror currentStop the same way and differ only in the flag; with 10
		// stops, index 2 becomes 10 - 1 - 2 = 7.
		if (reversed) {
			reversed = false;
			if (currentStop != -1)
				currentStop = busRouteStops.size() - 1 - currentStop;
		} else {
			reversed = true;
			if (currentStop != -1)
				currentStop = busRouteStops.size() - 1 - currentStop;
		}

		// Take stops A, B, C holding "0 km", "2 km", "3 km". After reversal the order is C, B, A,
		// and the loop gives C "0", B "3 km" and A "2 km". Each value again sits on the later of
		// the two stops it spans.
		String prev = "0";
		for (int i = 0; i < busRouteStops.size(); i++) {

			String temp = (String) ((LinkedHashMap) busRouteStops.get(i)).get("row1");
			((LinkedHashMap) busRouteStops.get(i)).put("row1", prev);
			((LinkedHashMap) busRouteStops.get(i)).put("row", String.valueOf(i + 1));
			prev = temp;

		}

		startPoint.setText("" + ((LinkedHashMap) busRouteStops.get(0)).get("row0"));
		endPoint.setText("" + ((LinkedHashMap) busRouteStops.get(busRouteStops.size() - 1)).get("row0"));
		// totalDist is the rounded sum from the last load; it still holds because the same legs
		// are only reordered.
		distance.setText(totalDist + " km");

		Log.d("", "St=" + busRouteStops);

		// A fresh adapter is attached so the list redraws after the reorder.
		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		BusStopAdapter routeAdapter = new BusStopAdapter(this, li);
		list.setAdapter(routeAdapter);
	}

	/**
	 * Non-cancelable single-button alert; the text is indented by two spaces and Ok runs
	 * ResetAlarmImageListener.
	 */
	public void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("  " + msg).setCancelable(false).setPositiveButton("Ok", new ResetAlarmImageListener(MainActivity.this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Replaces the default title and icon with a centered custom view whose title reads "Bus
		 // Route".
		 ActionBar ab = getActionBar();
		 ab.setDisplayShowHomeEnabled(false);
		 ab.setDisplayShowTitleEnabled(false);
		 LayoutInflater mInflater = LayoutInflater.from(this);
		 View mCustomView = mInflater.inflate(
		 R.layout.menu_custom_actionbar, null);
		 ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		 getActionBar().setCustomView(mCustomView, layout);

		 titleTV=(TypefaceTextView) mCustomView.findViewById(R.id.title_text);
		 ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
		 ab.setDisplayShowCustomEnabled(true);
		 titleTV.setText("Bus Route");
		setContentView(R.layout.main);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Shared static that the map screens also set in their onCreate, so it names whichever of
		// these screens was created last.
		Utility.screenName = "bussearch";

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);		
		
		md5(android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)).toUpperCase();

		// google ad view start...
		com.google.ads.AdView adView;

		adView = (com.google.ads.AdView) this.findViewById(R.id.adView);

		// Load an ad with a generic request
		adView.loadAd(new AdRequest());
		// google ad view end...

		 alarmIV=(ImageView)findViewById(R.id.clearalaram_IMV);
		 clearalarmTV=(TypefaceTextView)findViewById(R.id.clearalaram_TV);
		 stopToneIV=(ImageView)findViewById(R.id.stoptone_IMV);
		 stoptoneTV=(TypefaceTextView)findViewById(R.id.stoptone_TV);
		 ringtoneIV=(ImageView)findViewById(R.id.ringtone_IMV);
		 ringtoneTV=(TypefaceTextView)findViewById(R.id.ringtone_TV);

		
		 clearalaram_LI_layout=(LinearLayout)findViewById(R.id.clearalaram_LI_layout);
		 stoptone_LI_layout=(LinearLayout)findViewById(R.id.stoptone_LI_layout);
		 ringtone_LI_layout=(LinearLayout)findViewById(R.id.ringtone_LI_layout);
		
		 // All three rows go to onClick, which tells them apart by view id.
		 clearalaram_LI_layout.setOnClickListener(this);
		 stoptone_LI_layout.setOnClickListener(this);
		 ringtone_LI_layout.setOnClickListener(this);
		
		list = (ListView) findViewById(R.id.listView1);
			

		empty_result = (TextView) findViewById(R.id.noitem_tv_id);

		searchField = (AutoCompleteTextView) findViewById(R.id.search_route_et_id);
		searchField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		reverse = (Button) findViewById(R.id.reverse_btn_id);

		startPoint = (TextView) findViewById(R.id.start_tv_id);
		endPoint = (TextView) findViewById(R.id.end_tv_id);
		startPoint.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		endPoint.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		distance = (TextView) findViewById(R.id.distance_tv_id);
		distance_nav = (TextView) findViewById(R.id.distancenav);
		detail = (LinearLayout) findViewById(R.id.detail_layout);
		
		dbHelper = new DataBaseHelper(this);
		connectionChecker = new ConnectionChecker(getApplicationContext());

		// Read once here from a ConnectionChecker built on the application context.
		isNetworkAvilable = connectionChecker.isNetworkAvailable();

		distance_nav.setOnClickListener(new RouteButtonListener(MainActivity.this));

		InputFilter[] FilterArray = new InputFilter[1];

		// setFilters replaces any input filters set by the layout with this single filter.
		FilterArray[0] = new DigitFirstInputFilter(MainActivity.this);
		searchField.setFilters(FilterArray);
		searchField.setInputType(InputType.TYPE_CLASS_TEXT);
		list.setOnItemClickListener(this);

		// The database must be created and then opened before getAllBusNumbers and any route query
		// below. A failed creation becomes an Error that stops the activity, and a SQLException is
		// rethrown.
		try {
			dbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			dbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		List busNoList = dbHelper.getAllBusNumbers(this);
		Log.d("MainActivity", "Total Bus Nos=" + busNoList.size());

		// The bus numbers are copied into a String array, so each list element must be a String or
		// toArray throws ArrayStoreException.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocompltedtextview_item, R.id.textView1, (String[]) busNoList.toArray(new String[busNoList.size()]));

		// Suggestions appear after the first typed character.
		searchField.setThreshold(1);
		searchField.setAdapter(adapter);

		searchField.setOnEditorActionListener(this);

		Bundle bundle = getIntent().getExtras();

		// Route source priority: launch extras first, then a saved alarm, then the last search;
		// with none of these, only the empty message is shown.
		if (bundle != null) {
			String busno = bundle.getString("busno");
			// fromSearch stays null when the activity starts without extras, which makes back
			// finish it.
			fromSearch = bundle.getString("fromsearch");
			this.busNo = busno;
			String src = bundle.getString("source");
			String dest = bundle.getString("dest");
			searchField.setText(bundle.getString("busno"));

			Log.d("MainActivity", "source=" + src + "dest=+dest");

			 showRoute(busno, src, dest);
			list.requestFocus();

		} else if (Utility.getPreference(this, "alarm_flag").equals("1")) {

			String bus_no = Utility.getPreference(this, "bus_number");
			String source_name = Utility.getPreference(this, "source");
			String destination_name = Utility.getPreference(this, "dest");

			// The alarm route is restored before alarmStopIndex is set, because showRoute leaves
			// that index alone and may reverse the list first.
			showRoute(bus_no, source_name, destination_name);

			String current_stop_from_prefs = Utility.getPreference(this, "globalPosition");
			searchField.setText(bus_no);

			// An empty "globalPosition" leaves alarmStopIndex at -1. A non-numeric value makes
			// parseInt throw.
			if (current_stop_from_prefs.length() > 0) {
				alarmStopIndex = Integer.parseInt(current_stop_from_prefs);
			}

		} 
		else if (Utility.getPreference(this, "last_search_flag").equals("1")) {
				
				String bus_no = Utility.getPreference(this, "last_search_bus_number");
				String source_name = Utility.getPreference(this, "last_search_source");
				String destination_name = Utility.getPreference(this, "last_search_dest");

				showRoute(bus_no, source_name, destination_name);

				searchField.setText(bus_no);
		} else {
			empty_result.setVisibility(View.VISIBLE);
			list.setVisibility(View.INVISIBLE);
		}

		// Call-state updates go to phoneListener until onDestroy stops them.
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		if (telephonyManager != null)
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search IME action is handled; returning false lets the framework's default
		// handling run as well.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The query is trimmed and upper-cased, so " 12a " searches for "12A".
			this.busNo = searchField.getText().toString().trim().toUpperCase();

			if (this.busNo.length() > 0) {
				 searchBus(this.busNo);
			} else {
				Log.d("", "Bus Number can not be empty.");
				 showMessage("Please enter Bus Number.");
			}

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed here and again in onStop; LISTEN_NONE ends the call-state
		// registration made in onCreate.
		dbHelper.close();
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		if (telephonyManager != null)
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		

		// Request code 2 comes from the ringtone row; a result without data puts back the
		// ringtonen icon that the tap had swapped for ringtonens.
		if ((data == null) && (requestCode == 2)) {
			ringtoneIV.setImageResource(R.drawable.ringtonen);
		}
	}
	String fromSearch = null;
	
	@Override
	public void onBackPressed() {
		
		Log.d("back",""+fromSearch);
		
	// A null fromSearch finishes the activity, and "fromsearch" uses normal back handling. Any other
	// value does nothing, so back is swallowed.
	if (fromSearch == null)
		finish();
	else if(fromSearch.equals("fromsearch"))
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
		// A tap on a stop's icon lists the route's stops as nearby places, from the tapped stop.
		allStops = new ArrayList();
		// Looks up coordinates for every stop on each tap, one DataBaseHelper query per stop;
		// getLocationCoordinates must return latitude at index 0 and longitude at index 1.
		for (int i = 0; i < busRouteStops.size(); i++) {
			String name = (String) ((LinkedHashMap) busRouteStops.get(i)).get("row0");
			List latLng = dbHelper.getLocationCoordinates(name);
			LinkedHashMap place = new LinkedHashMap();
			place.put("place_name", name);
			// Coordinates are stored as strings in the map and parsed back to double when the
			// intent is built.
			place.put("latitude", String.valueOf(latLng.get(0)));
			place.put("longitude", String.valueOf(latLng.get(1)));
			allStops.add(place);
		}
		// pos indexes allStops directly because allStops is built in the same order as
		// busRouteStops.
		LinkedHashMap stop = (LinkedHashMap) allStops.get(pos);
		Intent intent = new Intent(this, NearByActivity.class);
		intent.putExtra("busno", busNo);
		intent.putExtra("source", startPoint.getText().toString());
		intent.putExtra("dest", endPoint.getText().toString());
		// Sent as text; "-1" means no alarm stop.
		intent.putExtra("globalPosition", String.valueOf(alarmStopIndex));
		intent.putExtra("src_lat", Double.parseDouble((String) stop.get("latitude")));
		intent.putExtra("src_longi", Double.parseDouble((String) stop.get("longitude")));
		intent.putExtra("src_name", (String) stop.get("place_name"));
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		// Closed each time the activity leaves the screen; onDestroy closes it again.
		dbHelper.close();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.clearalaram_LI_layout:
			// The icon changes before the check, so it changes even when no alarm is set.
			alarmIV.setImageResource(R.drawable.clearalaramns);

			// An alarm_flag of "1" marks an active alarm; any other value gets an explanatory
			// message.
			if( Utility.getPreference( this, "alarm_flag" ).equals("1") ) {
				
				confirmCancelAlarm();
				
			} else {
				
				showMessage("You didn't set any alarm.");
			}
			
			break;
			
		case R.id.stoptone_LI_layout:

			// This only runs while a tone is playing. It clears the alarm stop and rebuilds the
			// adapter so the rows redraw with alarmStopIndex = -1. It then clears both the
			// "alarm_flag" preference and "locationAlarmFlag".
			if (MyAlarmReceiver.player != null) {
				
				MyAlarmReceiver.player.stop();
				alarmStopIndex = -1;

				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				BusStopAdapter routeAdapter = new BusStopAdapter(this, li);
				list.setAdapter(routeAdapter);

				Utility.savePreference(this, "alarm_flag", "0");

				// locationAlarmFlag lives in the file named by Utility.prefsName, not in this
				// activity's prefsName field; commit writes it synchronously.
				SharedPreferences settings = getSharedPreferences(Utility.prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("locationAlarmFlag", false);
				editor.commit();

			}
			
			break;
			
		case R.id.ringtone_LI_layout:
			ringtoneIV.setImageResource(R.drawable.ringtonens);

			Intent myintent = new Intent(MainActivity.this, RingToneActivity.class);
			// Request code 2 is the value onActivityResult checks.
			startActivityForResult(myintent, 2);
			
			break;
		}
		
	}
	
}
