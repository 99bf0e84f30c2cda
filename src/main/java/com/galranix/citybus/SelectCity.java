/*
 * Lets the user switch the bus database to one of six cities. onCreate marks the row of the city
 * whose file name is in Utility.dbFileName, and each row tap passes that city's database file name
 * to selectCity. Switching is refused while an alarm preference is set. Otherwise any previous
 * city's database is deleted and app data cleared, the new name is stored globally and in the
 * selectcity preferences, and the app restarts at HomeActivity.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;

/**
 * An activity to select the required city
 * 
 */
public class SelectCity extends Activity implements View.OnClickListener {
	String[] cities = { "Hyderabad", "Chennai", "Vijayawada" };
	SharedPreferences prefs;

	LinearLayout hydLayout, puneLayout, chennaiLayout, coimbLayout, vizagLayout, mumbaiLayout;
	ImageView hydIcon, chennaiIcon, puneIcon, vizagIcon, coimbIcon, mumbaiIcon;
	TypefaceTextView titleText;

	/**
	 * Static copy of the last saved city read from preferences, refreshed in selectCity before it
	 * decides whether to delete.
	 */
	static String selectedCity = null;
	String currentCity = null;
	static Context appContext = null;
	Activity activity = this;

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
		titleText.setText("Select City");
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
		actionBar.setDisplayShowCustomEnabled(true);
		// setting layout
		setContentView(R.layout.changecity);
		// calling the ad method
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// The selectcity preferences and their seletcityname key are also read by SplashActivity
		// at start-up.
		prefs = activity.getSharedPreferences("selectcity", activity.MODE_PRIVATE);

		hydLayout = (LinearLayout) findViewById(R.id.selectcity_hyd_LI_layout);
		puneLayout = (LinearLayout) findViewById(R.id.selectcity_pune_LI_layout);
		chennaiLayout = (LinearLayout) findViewById(R.id.selectcity_chennai_LI_layout);
		coimbLayout = (LinearLayout) findViewById(R.id.selectcity_coimb_LI_layout);
		vizagLayout = (LinearLayout) findViewById(R.id.selectcity_vizag_LI_layout);
		mumbaiLayout = (LinearLayout) findViewById(R.id.selectcity_mumbai_LI_layout);

		hydIcon = (ImageView) findViewById(R.id.hyd_IMV);
		chennaiIcon = (ImageView) findViewById(R.id.chennai_IMV);
		puneIcon = (ImageView) findViewById(R.id.pune_IMV);
		vizagIcon = (ImageView) findViewById(R.id.vizag_IMV);
		coimbIcon = (ImageView) findViewById(R.id.coimb_IMV);
		mumbaiIcon = (ImageView) findViewById(R.id.mumbai_IMV);

		hydLayout.setOnClickListener(SelectCity.this);
		puneLayout.setOnClickListener(SelectCity.this);
		chennaiLayout.setOnClickListener(SelectCity.this);
		coimbLayout.setOnClickListener(SelectCity.this);
		vizagLayout.setOnClickListener(SelectCity.this);
		mumbaiLayout.setOnClickListener(SelectCity.this);

		// getting currently selected city
		if (Utility.dbFileName.equals("ebus.sqlite")) {
			resetIcons();
			hydIcon.setBackgroundResource(R.drawable.arrow);
		} else if (Utility.dbFileName.equals("chennai.sqlite")) {
			resetIcons();
			chennaiIcon.setBackgroundResource(R.drawable.arrow);

		} else if (Utility.dbFileName.equals("coimbatore.sqlite")) {
			resetIcons();
			coimbIcon.setBackgroundResource(R.drawable.arrow);
		}

		else if (Utility.dbFileName.equals("mumbai.sqlite")) {
			resetIcons();
			mumbaiIcon.setBackgroundResource(R.drawable.arrow);
		} else if (Utility.dbFileName.equals("pune.sqlite")) {
			resetIcons();
			puneIcon.setBackgroundResource(R.drawable.arrow);
		} else if (Utility.dbFileName.equals("vizag.sqlite")) {
			resetIcons();
			vizagIcon.setBackgroundResource(R.drawable.arrow);
		}

	}

	/**
	 * Sets all six icons to the menu drawable, so the caller can then put the arrow on exactly
	 * one.
	 */
	public void resetIcons() {
		hydIcon.setBackgroundResource(R.drawable.menu);
		chennaiIcon.setBackgroundResource(R.drawable.menu);
		puneIcon.setBackgroundResource(R.drawable.menu);
		vizagIcon.setBackgroundResource(R.drawable.menu);
		coimbIcon.setBackgroundResource(R.drawable.menu);
		mumbaiIcon.setBackgroundResource(R.drawable.menu);

	}

	

	private void selectCity(String city, ImageView cityIcon) {

		// An alarm flag of "1" blocks the switch: the toast names the alarm's bus number, the user
		// is sent to MainActivity, and nothing else changes.
		if (Utility.getPreference(this, "alarm_flag").equals("1")) {

			String busNumber = Utility.getPreference(this,"bus_number");
			Toast.makeText(getApplicationContext(), "You set an alaram to " + busNumber + ", First clear alarms", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, MainActivity.class));
		} else {
			prefs = activity.getSharedPreferences("selectcity", activity.MODE_PRIVATE);
			selectedCity = prefs.getString("seletcityname", null);
		

			// A saved city means a database from the previous choice exists. Deletion depends only
			// on that, so picking the current city again also deletes and clears.
			if (selectedCity != null && !selectedCity.equals("")) {
				// The path is taken while Utility.dbFileName still names the old city, so this
				// must come before the reassignment below.
				File oldDbFile = getDatabasePath(Utility.dbFileName);

				// The database is opened for reading and the helper closed before the file is
				// deleted; deleteDatabase is a static SQLiteDatabase method that removes the file
				// along with its journal files.
				DataBaseHelper db = new DataBaseHelper(SelectCity.this);
				SQLiteDatabase database = db.getReadableDatabase();
				db.close();
				database.deleteDatabase(oldDbFile);

				Utility.clearAppData(this);
			}

			resetIcons();
			cityIcon.setBackgroundResource(R.drawable.arrow);
			// The new file name takes effect globally at once, and it is saved with commit, which
			// writes synchronously before the restart.
			Utility.dbFileName = city;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("seletcityname", city);
			editor.commit();
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			// CLEAR_TOP together with finishAffinity discards this task's screens, so HomeActivity
			// starts fresh on the new database.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);

			startActivity(intent);
			finishAffinity();

		}

	}

	@Override
	public void onClick(View view) {
		// Each row maps to the database file name for its city; the hyd row uses ebus.sqlite.
		switch (view.getId()) {
		case R.id.selectcity_hyd_LI_layout:
			selectCity("ebus.sqlite", hydIcon);

			break;
		case R.id.selectcity_chennai_LI_layout:
			selectCity("chennai.sqlite", chennaiIcon);
			break;
		case R.id.selectcity_pune_LI_layout:
			selectCity("pune.sqlite", puneIcon);
			break;
		case R.id.selectcity_vizag_LI_layout:
			selectCity("vizag.sqlite", vizagIcon);
			break;
		case R.id.selectcity_coimb_LI_layout:
			selectCity("coimbatore.sqlite", coimbIcon);
			break;
		case R.id.selectcity_mumbai_LI_layout:
			selectCity("mumbai.sqlite", mumbaiIcon);
			break;
		default:
			break;
		}

	}

}
