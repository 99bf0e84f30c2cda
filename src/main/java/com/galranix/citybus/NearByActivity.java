/*
 * Shows every stop name from MainActivity.allStops in a list and passes taps and touches to helper
 * listener classes. onCreate reads the bus, source, destination and source coordinates from the
 * launching intent's extras and records whether GPS is on through GpsChecker. It then builds a
 * string array of place_name values for NearByListAdapter. The Back key simply finishes the
 * activity.
 */
package com.galranix.citybus;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NearByActivity extends Activity {

    List places;
    /**
     * Assigned when the instance is created; it refers to the same list object as MainActivity's
     * static field, not a copy.
     */
    ArrayList allStops = MainActivity.allStops;
    String source, dest, busNo;
    double srcLat, srcLongi;
    String globalPosition;
    Boolean gpsEnabled = false;
    GpsChecker gpsChecker;


    /**
     * The dialog cannot be dismissed by Back or an outside touch, so the only way out is the Ok
     * button handled by LocationSettingsListener.
     */
    final void showGpsDisabledDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(NearByActivity.this);
        builder.setMessage("Your GPS seems to be disabled, please enable it to continue.")
                .setCancelable(false)
                .setPositiveButton("Ok", new LocationSettingsListener(NearByActivity.this));
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby);

        ListView listView = (ListView) findViewById(R.id.listView1);

        // The launching intent must carry extras, since getExtras returns null otherwise; a
        // missing double extra reads as 0.0.
        Bundle extras = getIntent().getExtras();
        places = allStops;
        busNo = extras.getString("busno");
        source = extras.getString("source");
        dest = extras.getString("dest");
        globalPosition = extras.getString("globalPosition");
        srcLat = extras.getDouble("src_lat");
        srcLongi = extras.getDouble("src_longi");
        String srcName = extras.getString("src_name");
        gpsChecker = new GpsChecker(getApplicationContext());
        gpsEnabled = gpsChecker.isGpsEnabled();

        // The array has one slot per stop in list order; a stop without a place_name key leaves
        // null in its slot.
        String[] stopNames = new String[places.size()];

        for (int i = 0; i < places.size(); i++) {
            LinkedHashMap place = (LinkedHashMap) places.get(i);
            String place_name = (String) place.get("place_name");
            stopNames[i] = place_name;
        }

        NearByListAdapter adapter = new NearByListAdapter(
                this, NearByActivity.this, R.id.textView1, stopNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new NearByItemClickListener(
                NearByActivity.this, srcName));

        // The instance is not stored, so anything it does must happen in its constructor.
        new NearByTouchListener(NearByActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rv = false;
        // Returning true consumes Back, so the default key handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("", "In Back Btn");
            finish();
            rv = true;

        } else {
            rv = super.onKeyDown(keyCode, event);
        }
        return rv;
    }



}
