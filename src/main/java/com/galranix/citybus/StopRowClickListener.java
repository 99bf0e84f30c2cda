/*
 * Handles a tap on one stop row of BusStopAdapter, using the row position fixed at construction.
 * With a location provider on, it either says this stop already holds the alarm or marks the row
 * pending, paints it and asks for confirmation. The confirmation passes the position on to
 * ConfirmAlarmListener or CancelSetAlarmListener. With no provider on, it opens the GPS prompt and
 * rebuilds the list to drop the pending mark. All state it touches lives on adapter.activity:
 * alarmStopIndex, pendingStopIndex, rowHolder, cachedStops and list.
 */
package com.galranix.citybus;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row tap: after a location provider check, asks whether to set the alarm for this stop.
 */
class StopRowClickListener implements View.OnClickListener
{
	final BusStopAdapter adapter;	
	private final int position;
				
	StopRowClickListener(BusStopAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
  public void onClick(View v) {
		
      							LocationManager manager=(LocationManager)adapter.activity.getSystemService(Context.LOCATION_SERVICE);
      							ConnectivityManager connectivityManager =(ConnectivityManager) adapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
      							// The Wi-Fi result is discarded; unlike the bell path, this path
      							// needs no network.
      							connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);					
      							// The two providers are read separately; AlarmTest's device turns
      							// both on or off together through Device.location.
      							boolean gpsEnabled=manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      						    boolean networkEnabled=manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      							
								// Either provider on is enough.
								if(gpsEnabled | networkEnabled)
      							{
      								// position is the row index given when the listener was made,
      								// and it is also the index into cachedStops.
      								Log.d("", "position="+position);
      								// Picking the stop that already has the alarm only shows a
      								// message.
      								if(adapter.activity.alarmStopIndex == position)
      								{
      									// alarmStopIndex is -1 when no alarm is set, as AlarmTest
      									// checks after a cancel, so no row matches it then.
      									adapter.activity.showMessage("You have already set the alarm for this location.");
      									
      								}
      								else
      								{
      									String message;
      		                    		// rowHolder holds the holder from the latest getView
      		                    		// call. pendingStopIndex makes later redraws paint this row
      		                    		// blue.
      		                    		adapter.notifyDataSetChanged();
      		                    		// This color matches the drawer's action bar color.
      		                    		adapter.activity.rowHolder.rowLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
      		                    		
      		                    		adapter.activity.pendingStopIndex=position;
      		                    		
      		                    		adapter.activity.pendingStopIndex=position;
      		                    		
      		                    		// The dialog cannot be dismissed by back or an outside
      		                    		// touch. Ok sets the alarm and Cancel drops the pending
      		                    		// highlight.
      		                    		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
      		                    		
      		                    		// position indexes cachedStops directly, so cachedStops
      		                    		// must be in row order; for example, position 2 names the
      		                    		// third stop.
      		                    		message ="Are You sure to set the alarm for \""+adapter.activity.cachedStops.get(position)+"\"";
      		                    		builder.setMessage(message)
      		                    			.setCancelable(false)
      		                    			.setPositiveButton("Ok", new ConfirmAlarmListener(this,position))
      		                    				.setNegativeButton("Cancel", new CancelSetAlarmListener(this));
      		                    		// ConfirmAlarmListener and CancelSetAlarmListener both get
      		                    		// this listener, so they can reach the same adapter and
      		                    		// activity.
      		                    		builder.create().show();

      								}
      							}
      							else
      							{
      								// No provider: prompt for GPS, clear the pending row and
      								// rebuild the list so the blue highlight goes away.
      								Log.d("", "In No gps");
      								adapter.activity.openGpsDialog();
      								// -1 means no row is pending.
      								adapter.activity.pendingStopIndex=-1;
      								LayoutInflater inflater=(LayoutInflater)adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      								// A new adapter, built from only the activity and an inflater,
      								// replaces the old one so every row is drawn again.
      								BusStopAdapter busAdapter=new BusStopAdapter(adapter.activity,inflater);
      								
      								adapter.activity.list.setAdapter(busAdapter);

      							}
       }

}
