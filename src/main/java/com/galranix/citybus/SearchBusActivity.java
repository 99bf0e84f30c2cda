/*
 * Lets the user pick a source and destination from the location names in the local database and
 * lists the buses that run between them. onCreate wires the fields, the shared autocomplete
 * adapter and the ad, and runs a search at once when the launching intent carries both names.
 * searchRoutes validates the typed text, hides the keyboard, shows a cancelable progress dialog
 * and posts a SearchRunnable one second later. showRoutes queries the database and swaps between
 * the result list and the no-buses message. Which query and row layout are used depends on the
 * global Utility.dbFileName.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * An activity to get source and destination names, check them
 * and list the buses between them
 *
 */
public class SearchBusActivity extends Activity implements TextView.OnEditorActionListener {
	AutoCompleteTextView sourceField;
	AutoCompleteTextView destinationField;
	TextView searchButton;
	DataBaseHelper dbHelper;
	ListView routeListView;
	ViewGroup headerView;
	TextView noBusesText;
	TypefaceTextView titleText;
	/**
	 * Static so other classes can reach the bar; it is hidden in onCreate and again after a
	 * successful list is built.
	 */
	public static ProgressBar progressBar;

	TextView noItemText;
	private Context context = null;
	StringBuffer buffer = new StringBuffer();
	/**
	 * Static stream over the bundled routes asset, reopened on each onCreate; it keeps its
	 * previous value when opening fails.
	 */
	static InputStream routesStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = getActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		ActionBar.LayoutParams param = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		getActionBar().setCustomView(mCustomView, param);
		titleText = (TypefaceTextView) mCustomView.findViewById(R.id.title_text);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
		actionBar.setDisplayShowCustomEnabled(true);
		// setting layout
		setContentView(R.layout.search_route);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// for showing the back button
		getActionBar().setDisplayHomeAsUpEnabled(true);
		titleText.setText("Bus Numbers");

		Utility.screenName = "routesearch";
		context = this;
		try {
			// The IOException is only logged, so the screen still opens without the routes stream.
			routesStream = getAssets().open("hyd_routes.json");

		} catch (IOException e) {
			e.printStackTrace();
		}
		// calling the ad method
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		
		noBusesText = (TextView) findViewById(R.id.nobusesfound);
		noBusesText.setVisibility(View.GONE);

		searchButton = (TextView) findViewById(R.id.serchbus_id);
		sourceField = (AutoCompleteTextView) findViewById(R.id.source_et_id);
		destinationField = (AutoCompleteTextView) findViewById(R.id.destination_et_id);
		sourceField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		destinationField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		routeListView = (ListView) findViewById(R.id.listView1);

		noItemText = (TextView) findViewById(R.id.noitem_tv_id);

		dbHelper = new DataBaseHelper(this);
		// One adapter of all location names feeds both fields, so they offer the same suggestions.
		// Only the source field gets an explicit threshold of two typed characters.
		List<String> entityNamesList = dbHelper.getLocationNames();

		String[] names = entityNamesList.toArray(new String[entityNamesList.size()]);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocompltedtextview_item, R.id.textView1, names);
		sourceField.setThreshold(2);
		sourceField.setAdapter(adapter);
		destinationField.setAdapter(adapter);
		destinationField.setOnEditorActionListener(this);

		Bundle bundle = getIntent().getExtras();
		// Extras mean another screen supplied the pair, so the fields are filled and searched
		// without a tap; the button listener is still attached afterwards.
		if (bundle != null) {
			String source = bundle.getString("source");
			String destination = bundle.getString("dest");
			sourceField.setText(source);
			destinationField.setText(destination);
			
			searchRoutes();
		} 

		searchButton.setOnClickListener(new SearchClickListener(this));
		

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*
	 * show the buses between source and destination
	 */
	final void showRoutes(String source, String destination) {
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.d("test", "test=");
		
		// This comparison ignores case, unlike the one in searchRoutes, so "Park" and "park" pass
		// that check but are rejected here.
		if (!source.equalsIgnoreCase(destination)) {

			List busNumbers;
			// The ebus.sqlite database is queried with frequency data and every other city uses
			// the plain between-stops query; the same test later picks the matching row layout.
			if (Utility.dbFileName.equals("ebus.sqlite")) {
				busNumbers = dbHelper.getBusesWithFrequency(source, destination);
			} else {
				busNumbers = dbHelper.getBusesBetween(source, destination);
				
			}

			// Only this non-empty path hides the progress bar; an empty result hides the list and
			// shows the no-buses text instead.
			if (busNumbers.size() > 0) {
				// The successful pair is stored globally in Utility before the list is built.
				Utility.searchSource = source;
				Utility.searchDest = destination;
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(destinationField.getWindowToken(), 0);
				noBusesText.setVisibility(View.GONE);
				routeListView.setVisibility(View.VISIBLE);
				noItemText.setVisibility(View.INVISIBLE);

				routeListView.removeHeaderView(headerView);

				// The two arrays are passed together, so keys and view ids pair by index: row0
				// goes with textView1 and row goes with textView2.
				String[] from = new String[] { "row0", "row" };
				int[] to = new int[] { R.id.textView1, R.id.textView2 };
				Log.d("", "St=" + busNumbers);
				BusListAdapter adapter;
				if (Utility.dbFileName.equals("ebus.sqlite")) {

					adapter = new BusListAdapter(this, this, busNumbers, R.layout.route_list_item, from, to);
					routeListView.setAdapter(adapter);

				} else {
					adapter = new BusListAdapter(this, this, busNumbers, R.layout.route_list_item_nofreq, from, to);
					routeListView.setAdapter(adapter);
				}
				// The click listener gets the same list the adapter shows, so clicked positions
				// line up with the rows.
				routeListView.setOnItemClickListener(new BusItemClickListener(this,busNumbers));
				progressBar.setVisibility(View.GONE);
			} else {
				routeListView.setVisibility(View.GONE);
				noItemText.setVisibility(View.VISIBLE);
				noItemText.setText("No Buses available");

			}

		} else {
			Utility.showMessageDialog("Source and Destination can not be same.", this);
			noItemText.setText("");
		}
	}

	final void searchRoutes() {

		String source = sourceField.getText().toString().trim();
		String destination = destinationField.getText().toString().trim();
		// Fields are trimmed first, so whitespace-only input counts as empty; the equality test
		// below is case-sensitive.
		if (source.length() > 0) {

			if (destination.length() > 0) {
				if (source.equals(destination)) {
					Utility.showMessageDialog("Source destination both are same", this);
				} else {

					// hide keyboard
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(destinationField.getWindowToken(), 0);
					
					// The last argument makes the dialog cancelable; the dialog is handed to
					// SearchRunnable together with the trimmed names.
					ProgressDialog dialog = ProgressDialog.show(this, "", "Loading...",true,true);
					
					Handler handler = new Handler();
					Runnable r = new SearchRunnable(this, source, destination, dialog);
					// The runnable runs on this thread's looper after one second, with the dialog
					// on screen in the meantime.
					handler.postDelayed(r, 1000);
				}

			} else {
				Utility.showMessageDialog("\t\tDestination can not be empty", this);
			}
		} else {
			Utility.showMessageDialog("\t\tSource can not be empty", this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		// Only the keyboard's search action starts a search. Returning false leaves the event to
		// default handling in every case.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			searchRoutes();

		}

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Every menu item, including the Up arrow enabled in onCreate, closes this activity.
		default:
			finish();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
