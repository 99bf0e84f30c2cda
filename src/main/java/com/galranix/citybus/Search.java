/*
 * Offers two search modes chosen by the launching intent's "search" extra: "routesearch" looks up
 * a bus number, and any other value takes a source and a destination stop. onCreate opens the stop
 * database through DataBaseHelper, feeds its bus numbers and stop names to the autocomplete
 * fields, and moves a Google map to the last known location. The start layout hands off to
 * MainActivity or SearchBusActivity. searchRoute and showRoute look up stop coordinates and start
 * DirectionsTask with this activity. dbHelper stays open for the activity's life and is closed in
 * onDestroy.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;

public class Search extends FragmentActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	AutoCompleteTextView sourceAuto;
	AutoCompleteTextView destAuto;
	AutoCompleteTextView busNoAuto;

	Button searchSourceButton;
	String searchType;
	LinearLayout startLayout;
	LinearLayout routeSearchLayout;
	/**
	 * Refers to the same list object as MainActivity's static allStops field, read when the
	 * instance is created.
	 */
	ArrayList busStops = MainActivity.allStops;
	RelativeLayout busNoLayout;

	LatLng sourceLatLng;
	LatLng destLatLng;
	List routeList;

	DataBaseHelper dbHelper;
	List suggestions;
	List busNumbers;
	List stopNames;

	ArrayAdapter busNoAdapter;
	ArrayAdapter stopAdapter;

	TextView startText;
	TextView sourceText;
	TextView destText;

	public String source;
	public String dest;
	public String busNo;

	NetworkInfo networkInfo;
	Document document;
	DirectionsParser directionsParser;
	GoogleMap map;

	MarkerOptions markerOptions;

	boolean busy = false;

	String pendingSource = "", pendingDest = "";
	TypefaceTextView titleText;

	/**
	 * The dialog cannot be dismissed by Back or an outside touch; only its Ok button, whose
	 * DismissKeyboardListener is given the field, closes it.
	 */
	public static void showAlert(String text, final Context context,
			final AutoCompleteTextView textView) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setCancelable(false)
				.setPositiveButton("Ok", new DismissKeyboardListener(context, textView));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void hideKeyboard(AutoCompleteTextView textview) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(textview.getWindowToken(), 0);
	}

	public void searchRoute(String sourceStr, String destStr) {
		// Coordinates come from the current text of the two fields; each result list is read with
		// latitude at index 0 and longitude at index 1.
		List sourceLocations = dbHelper.getLocationCoordinates(sourceAuto
				.getText().toString());
		List destLocations = dbHelper.getLocationCoordinates(destAuto.getText()
				.toString());
		Log.d("sourcelatalang", "" + sourceLocations);
		// An empty lookup means the name is not in the database; the source is checked first, so
		// with both invalid only the source alert appears.
		if (sourceLocations.size() > 0) {
			if (destLocations.size() > 0) {

				sourceLatLng = new LatLng((Double) sourceLocations.get(0),
						(Double) sourceLocations.get(1));
				destLatLng = new LatLng((Double) destLocations.get(0),
						(Double) destLocations.get(1));

				// map.clear removes markers and lines from any earlier route, and both LatLng
				// fields are set before DirectionsTask starts.
				map.clear();
				DirectionsTask task = new DirectionsTask(this);
				task.execute();
			} else {
				showAlert("Destination Area not Valid", Search.this, destAuto);
			}
		} else {
			showAlert("Source Area not Valid", Search.this, sourceAuto);
		}
		
	}

	public void showRoute(String sourceStr, String destStr) {

		// Nothing is checked here, so both names must exist in the database: get(0) on an empty
		// result throws.
		List sourceLocations = dbHelper.getLocationCoordinates(sourceStr);
		List destLocations = dbHelper.getLocationCoordinates(destStr);

		sourceLatLng = new LatLng((Double) sourceLocations.get(0),
				(Double) sourceLocations.get(1));
		destLatLng = new LatLng((Double) destLocations.get(0),
				(Double) destLocations.get(1));

		map.clear();
		DirectionsTask task = new DirectionsTask(this);
		task.execute();

	}

	@Override
	public void onClick(View view) {
		switch

		(view.getId()) {
		// Tapping a label shows only its own field and hides the other one; the active label turns
		// white and the other grey.
		case R.id.source_TV:
			sourceAuto.setHint("Enter Source Area");
			destAuto.setVisibility(View.GONE);
			sourceAuto.setVisibility(View.VISIBLE);
			sourceText.setTextColor(Color.parseColor("#FFFFFF"));
			destText.setTextColor(Color.parseColor("#808080"));
			break;
		case R.id.destination_TV:
			destAuto.setHint("Enter Destination Area");
			destAuto.setVisibility(View.VISIBLE);
			sourceAuto.setVisibility(View.GONE);
			destText.setTextColor(Color.parseColor("#FFFFFF"));
			sourceText.setTextColor(Color.parseColor("#808080"));
			break;
		case R.id.Start_LI_layout:
			// Route search mode requires only the bus number field. The intent carries the typed
			// bus number, with its route's first and last stops as source and dest.
			if (searchType.equals("routesearch")) {
				if (busNoAuto.getText().toString().equals("")) {
					showAlert("Please enter Bus number", Search.this, busNoAuto);
				} else {
					busNo = busNoAuto.getText().toString();
					routeList = dbHelper.getStopsForBus(busNo);
					if (routeList.size() > 0) {
						// Stops are read from the "row0" key of the first and last rows; when the
						// bus has no stops, source and dest keep the values they already held.
						source = (String) ((LinkedHashMap) routeList.get(0)).get("row0");
						dest = (String) ((LinkedHashMap) routeList.get(routeList.size() - 1)).get("row0");
					}

					Intent i = new Intent(Search.this, MainActivity.class);
					i.putExtra("busno", busNo);
					i.putExtra("source", source);
					i.putExtra("dest", dest);
					// The fromsearch extra tells MainActivity that this launch came from the
					// search screen.
					i.putExtra("fromsearch", "fromsearch");
					startActivity(i);
				}
			} else {
				// Both typed fields must be non-empty, and the intent carries their text.
				if (sourceAuto.getText().toString().equals("")
						|| destAuto.getText().toString().equals("")) {
					showAlert("Please enter source and destination",
							Search.this, sourceAuto);
				} else {
					Intent i = new Intent(Search.this, SearchBusActivity.class);
					i.putExtra("source", sourceAuto.getText().toString());
					i.putExtra("dest", destAuto.getText().toString());
					startActivity(i);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        
        getActionBar().setCustomView(mCustomView, params);
        
        titleText=(TypefaceTextView) mCustomView.findViewById(R.id.title_text);
        
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
        getActionBar().setDisplayShowCustomEnabled(true);
        setContentView(R.layout.busnosearch);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActionBar().setDisplayHomeAsUpEnabled(true);
		Utility.loadSelectedCity(Search.this);
		// The launching intent must supply "search", since a null value makes the equals calls
		// below throw.
		searchType = getIntent().getStringExtra("search");
		searchSourceButton = (Button) findViewById(R.id.search_source);
		startText = (TextView) findViewById(R.id.start_TV);
		sourceText = (TextView) findViewById(R.id.source_TV);
		destText = (TextView) findViewById(R.id.destination_TV);
		sourceAuto = (AutoCompleteTextView) findViewById(R.id.source_ATV);
		destAuto = (AutoCompleteTextView) findViewById(R.id.destination_ATV);

		busNoAuto = (AutoCompleteTextView) findViewById(R.id.search_route_et_id);
		startLayout = (LinearLayout) findViewById(R.id.Start_LI_layout);
		routeSearchLayout = (LinearLayout) findViewById(R.id.routesearch_LI_layout);
		busNoLayout = (RelativeLayout) findViewById(R.id.busnosearch_RL_layout);
		// The screen starts with only the source field visible, matching the white source and grey
		// destination label colours set further down.
		destAuto.setVisibility(View.GONE);
		sourceText.setOnClickListener(this);
		destText.setOnClickListener(this);
		sourceAuto.setOnClickListener(this);
		startLayout.setOnClickListener(this);
		busNoAuto.setOnClickListener(this);
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		
		if (searchType.equals("routesearch")) {
			routeSearchLayout.setVisibility(View.GONE);
			busNoLayout.setVisibility(View.VISIBLE);
			titleText.setText("Bus Number Search");
			startText.setText("View Route");
		} else {
			routeSearchLayout.setVisibility(View.VISIBLE);
			busNoLayout.setVisibility(View.GONE);
			titleText.setText("Route Search");
			startText.setText("View Buses");
		}
		dbHelper = new DataBaseHelper(this);
		// A failure to create the database becomes an Error and an SQLException from opening it is
		// rethrown, so either problem ends onCreate.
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
		
		Log.d("MainActivity", "" +Utility.dbFileName);
        

		busNumbers = dbHelper.getAllBusNumbers(Search.this);
		Log.d("MainActivity", "Total Bus Nos="+busNumbers.size());
		// The cast to String[] and the array copy require every bus number entry to be a String.
		busNoAdapter = new ArrayAdapter<String>(Search.this,
				R.layout.autocompltedtextview_item, R.id.textView1,
				(String[]) busNumbers.toArray(new String[busNumbers.size()]));

		// Bus number suggestions appear after one typed character and stop names after two; both
		// stop fields share the same adapter.
		busNoAuto.setThreshold(1);
		busNoAuto.setAdapter(busNoAdapter);

		stopNames = dbHelper.getLocationNames();
		stopAdapter = new ArrayAdapter<String>(Search.this,
				R.layout.autocompltedtextview_item, R.id.textView1,
				(String[]) stopNames.toArray(new String[stopNames.size()]));

		sourceAuto.setThreshold(2);
		sourceAuto.setAdapter(stopAdapter);

		destAuto.setThreshold(2);
		destAuto.setAdapter(stopAdapter);
		sourceText.setTextColor(Color.parseColor("#FFFFFF"));
		destText.setTextColor(Color.parseColor("#808080"));
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		directionsParser = new DirectionsParser();

		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		markerOptions = new MarkerOptions();
		map = fragment.getMap();

		// Configuring the map's UI settings
		map.getUiSettings().setZoomControlsEnabled(true);

		map.getUiSettings().setCompassEnabled(true);

		map.getUiSettings().setMyLocationButtonEnabled(true);

		map.getUiSettings().setRotateGesturesEnabled(true);
		try {
			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria, false);

			// Getting the last known location
			Location location = locationManager.getLastKnownLocation(provider);

			if (location != null) {

				// The camera first zooms to level 13 on the position, then the later call moves it
				// to zoom 17 with a 90-degree bearing and 40-degree tilt, with a marker placed in
				// between.
				map.animateCamera(CameraUpdateFactory
						.newLatLngZoom(new LatLng(location.getLatitude(), location
								.getLongitude()), 13));
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(location.getLatitude(), location
								.getLongitude())).zoom(17).bearing(90).tilt(40).build();

				MarkerOptions options = new MarkerOptions();
				options.position(new LatLng(location.getLatitude(), location

				.getLongitude()));
				options.title("Current Location");
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.gps));
				map.addMarker(options);
			
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
		} catch (Exception e) {

		}

		busNoAuto.setOnItemClickListener(new SourceItemClickListener(this));
		sourceAuto.setOnItemClickListener(new SourceClickListener(this));
		destAuto.setOnItemClickListener(new DestinationClickListener(this));

		// Only the destination field answers the keyboard action, so pressing search from the
		// source field goes to default handling.
		destAuto.setOnEditorActionListener(this);
	
		

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Any action bar item, including Home/Up, closes the screen
            finish();
            
            return true;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate, so dbHelper must not be used after this.
		dbHelper.close();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled. Returning false also lets the default handling run.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Only the destination is checked here; an unknown or empty source is reported later
			// by searchRoute.
			if (destAuto.getText().toString().equals("")) {				
				showAlert("Please enter Destination", Search.this, destAuto);	
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the route lookup, so any alert from searchRoute is
				// not covered by it.
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				searchRoute(source, dest);
			}
		}
		return false;
		
		
	}

	
}
