/*
 * Home screen that shows the current city's name in a centred custom action bar and offers four
 * tappable panels. The title comes from the database file name in Utility.dbFileName. The activity
 * listens for clicks on every panel, and onClick maps the tapped panel's id to an Intent for the
 * about screen, the search screen with a "search" extra, or the city picker.
 */
package com.galranix.citybus;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.google.ads.AdRequest;
import com.mobsandgeeks.ui.TypefaceTextView;

public class HomeActivity extends Activity implements View.OnClickListener {
	LinearLayout aboutLayout, routeSearchLayout, busNoSearchLayout,
			changeCityLayout;
	TypefaceTextView titleText;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// Inflated with no parent, so the layout parameters built next give its size and centred
		// gravity when it becomes the custom view.
		View v = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
		ActionBar.LayoutParams lp =
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		getActionBar().setCustomView(v, lp);
		// The title is looked up in the action bar view, not the content layout, so it can be set
		// before setContentView runs.
		titleText=(TypefaceTextView)v.findViewById(R.id.title_text);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
		// Without this flag the custom view would be attached but not shown.
		actionBar.setDisplayShowCustomEnabled(true);

		// The panel lookups below need this layout set first, since findViewById searches the
		// content view.
		setContentView(R.layout.homescreen);

		// Same file-to-city mapping as DrawerActivity. Keep both in step when adding a city.
		// Utility.dbFileName must be non-null.
		if (Utility.dbFileName.equals("ebus.sqlite")) {
			titleText.setText("Hyderabad");
		} else if (Utility.dbFileName.equals("chennai.sqlite")) {
			titleText.setText("Chennai");
		}else if (Utility.dbFileName.equals("coimbatore.sqlite")) {
			titleText.setText("Coimbatore");
		}else if (Utility.dbFileName.equals("mumbai.sqlite")) {
			titleText.setText("Mumbai");
		}else if (Utility.dbFileName.equals("pune.sqlite")) {
			titleText.setText("Pune");
		}else if (Utility.dbFileName.equals("vizag.sqlite")) {
			titleText.setText("Vizag");
		}
		aboutLayout = (LinearLayout) findViewById(R.id.about_LI_layout);
		routeSearchLayout = (LinearLayout) findViewById(R.id.routesearch_LI_layout);
		busNoSearchLayout = (LinearLayout) findViewById(R.id.busnosearchs_LI_layout);
		changeCityLayout = (LinearLayout) findViewById(R.id.changecity_LI_layout);

		aboutLayout.setOnClickListener(this);
		changeCityLayout.setOnClickListener(this);
		routeSearchLayout.setOnClickListener(this);
		busNoSearchLayout.setOnClickListener(this);

		AdView adView = (AdView) this.findViewById(R.id.adView);

		// Start loading the ad in the background.
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onClick(View v) {
		// If the id matches no case, intent stays null and no activity starts.
		Intent intent=null;

		switch (v.getId()) {
		case R.id.about_LI_layout:
			 intent = new Intent(HomeActivity.this,About.class);
			startActivity(intent);
			break;
		case R.id.busnosearchs_LI_layout:
			 intent = new Intent(HomeActivity.this,Search.class);
			intent.putExtra("search", "routesearch");
			startActivity(intent);
			break;
		case R.id.routesearch_LI_layout:
			 intent = new Intent(HomeActivity.this,Search.class); 
			intent.putExtra("search", "busnosearch");
			startActivity(intent);
			break;
		case R.id.changecity_LI_layout:
			 intent = new Intent(HomeActivity.this,SelectCity.class); 
			startActivity(intent);
			break;
		}
	}


}
