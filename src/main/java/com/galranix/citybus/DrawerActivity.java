/*
 * Shared base for screens with a left navigation drawer. onCreate installs the drawer layout, and
 * a subclass then calls setupDrawer with row titles and optional icons. setupDrawer builds
 * DrawerItem rows into a DrawerAdapter, routes row clicks through DrawerItemClickListener back to
 * selectDrawerItem, and replaces the action bar with a custom view whose title names the city of
 * Utility.dbFileName. NavDrawerToggle ties the action bar's home button to the drawer, and
 * onPostCreate and onConfigurationChanged keep that toggle in step. Because drawerToggle and the
 * views are null until setupDrawer runs, that call must happen inside the subclass's onCreate.
 */
package com.galranix.citybus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobsandgeeks.ui.TypefaceTextView;

import java.util.ArrayList;

/**
 * Base activity that hosts a navigation drawer. onCreate sets R.layout.drawer, so subclasses must
 * call setupDrawer only after it, because every view looked up there comes from that layout.
 */
public class DrawerActivity extends android.support.v7.app.ActionBarActivity {

    /**
     * The root view of R.layout.drawer. It opens and closes the panel and receives the toggle as
     * its drawer listener.
     */
    private DrawerLayout drawerLayout;
    private LinearLayout drawerContainer; // use only for drawer opened or closed state
    private ListView drawerList; // use to set and change the data
    private android.support.v4.app.ActionBarDrawerToggle drawerToggle; // use to change the icon and text state on toggle
    CharSequence originalTitle;
    /**
     * The title view of the inflated custom action bar. setupDrawer writes the city name into it,
     * so the activity title never reaches it.
     */
    TypefaceTextView titleText;
    CharSequence currentTitle;
    private ArrayList drawerItems;
    private DrawerAdapter adapter;
    public static String selectedItem;



    /**
     * Builds one drawer row per entry of stringArray, in order. If drawerIcons is non-null, it is
     * read at the same indexes, and an index with no resource gives -1 as the icon.
     */
    public void setupDrawer(String[] stringArray, TypedArray drawerIcons) {
        originalTitle = getTitle();

        // setup the view for drawer container relative layout and drawer list
        currentTitle = getTitle();
        drawerContainer = (LinearLayout) findViewById(R.id.drawer_relative_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Add navigation items with icons and name
        drawerItems = new ArrayList();
        // A null icon array is allowed and produces text-only rows.
        if (drawerIcons == null) {
            // Add items without icon
            for (int i = 0; i < stringArray.length; i++) {
                // DrawerItem(title) leaves the icon at its default 0, while the other branch can
                // store -1. A row without an icon therefore carries 0 or -1 depending on which
                // branch built it.
                drawerItems.add(new DrawerItem(stringArray[i]));
            }
        } else {
            // Add items with icon
            for (int i = 0; i < stringArray.length; i++) {
                // getResourceId also returns -1 for an index past the end of the icon array. For
                // example, three titles with two icons give the third row -1.
                drawerItems.add(new DrawerItem(stringArray[i], drawerIcons.getResourceId(i, -1)));
            }
        }



        // Setting on click listener to drawer item
        drawerList.setOnItemClickListener(new DrawerItemClickListener(DrawerActivity.this));

        // Setting adapter to drawer
        adapter = new DrawerAdapter(getApplicationContext(), drawerItems);
        // Row order here fixes the action each row runs, because the click listener passes the row
        // position straight to selectDrawerItem.
        drawerList.setAdapter(adapter);


        // Set actionbar default settings
        getSupportActionBar().setCustomView(R.layout.custom_actionbar);
        // The layout id set just above is replaced below by an inflated copy whose title view this
        // class keeps. Custom display must be enabled for either one to show.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The title view lives in this inflated action bar layout, not in the content view, so
        // titleText is only valid after this line.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
        titleText=(TypefaceTextView)view.findViewById(R.id.title_text);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setIcon(R.drawable.menu);
        // The up indicator is replaced by the menu icon, so the home button shows the drawer icon
        // rather than a back arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
        // This is the same color StopRowClickListener paints on a pending stop row. parseColor
        // only accepts a well-formed color string.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));

        // ActionBarDrawerToggle provides convenient helpers for tying together the
        // prescribed interactions between a top-level sliding drawer and the action bar.
        drawerToggle = new NavDrawerToggle(this, // host Activity
                this,
                drawerLayout, // DrawerLayout object
                R.drawable.menu, // nav drawer icon
                R.string.app_name, // "open drawer" description
                R.string.app_name // "close drawer" description
        );

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);

        // Utility.dbFileName must be non-null here, or equals throws. A file name not listed
        // leaves the title text as the layout defines it. This mapping matches HomeActivity's, so
        // add a new city to both.
        if (Utility.dbFileName.equals("ebus.sqlite")) {
            // For example, "vizag.sqlite" fails the first five tests and sets "Vizag", which
            // CityTest reads on the home screen after switching city.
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

    }

    /**
     * Handles the selected drawer item and closes the drawer
     */

	void selectDrawerItem(int position) {

        // Positions follow the order of the stringArray given to setupDrawer: 0 opens About, 1
        // opens the store listing, 2 shares. Any other position only updates the selection and
        // runs the call below.
        switch (position) {
            case 0:

			// An explicit intent to About inside this app. It needs no fallback, and the drawer
			// closes behind it.
			startActivity(new Intent(this,
					About.class));

                break;
            case 1:

                // The market scheme needs a store app to handle it. When none is installed,
                // startActivity throws ActivityNotFoundException and the web listing is opened
                // instead. The fallback call itself is not guarded.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                // The id comes from getPackageName, so the store link always names whatever
                // package this build is installed as.
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;
            case 2:
                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the message.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "This app developed by Sample Soft Co. Download citybus app from playstore with below link https://play.google.com/store/apps/details?id=com.example.citybus");
                // The chooser makes the target pick happen on every share.
                startActivity(Intent.createChooser(sharingIntent, "Share"));
                break;

        }

        // update selected item, then close the drawer
        drawerList.setItemChecked(position, true);
        // Both calls run for every position, including those with no action. The row is marked
        // checked and scrolled into view.
        drawerList.setSelection(position);
        // openDrawer and closeDrawer take the panel view itself, which is why drawerContainer is
        // kept alongside drawerList.
        drawerLayout.closeDrawer(drawerContainer);

    }


    /**
     * This uses the toggle interaction controller to provide toggle functionality.
     *
     * @param newConfig current configuration for the activity
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is set only in setupDrawer, so a configuration change before that call
        // throws NullPointerException.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses get this layout through super.onCreate. If a subclass set another content
        // view afterwards, the lookups in setupDrawer would find nothing.
        setContentView(R.layout.drawer);
        // The soft keyboard stays hidden when this screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up should open or close the drawer.
        if (item.getItemId() == android.R.id.home) {
            // The home button toggles the drawer, and the result still comes from super, so this
            // item is never reported as consumed here.
            if (drawerLayout.isDrawerOpen(drawerContainer)) {
                // The drawer opens or closes before super runs, whatever super returns.
                drawerLayout.closeDrawer(drawerContainer);
            } else {
                drawerLayout.openDrawer(drawerContainer);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Like onConfigurationChanged, this needs setupDrawer to have run in the subclass's
        // onCreate, because drawerToggle is null until then.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Nothing is added to the default menu preparation.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        // currentTitle is updated even though the drawer title comes from titleText.
        currentTitle = title;
        // Only the standard action bar title changes; titleText keeps the city name.
        getSupportActionBar().setTitle(this.currentTitle);
    }
}
