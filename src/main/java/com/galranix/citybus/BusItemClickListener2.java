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
class BusItemClickListener2 implements View.OnClickListener
{
	final BusStopAdapter adapter;	
	private final int position;
				
	BusItemClickListener2(BusStopAdapter adapter, int position)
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
      							boolean flag1=manager.isProviderEnabled(manager.GPS_PROVIDER);
      						    boolean flag2=manager.isProviderEnabled(manager.NETWORK_PROVIDER);

      							
								// Either provider on is enough.
								if(flag1 | flag2)
      							{
      								Log.d("", "position="+position);
      								// Picking the stop that already has the alarm only shows a
      								// message.
      								if(adapter.activity.localCurrentStop == position)
      								{
      									adapter.activity.showMessage("You have already set the alarm for this location.");
      									
      								}
      								else
      								{
      									String message;
      		                    		// searchHelper holds the holder from the latest getView
      		                    		// call. previousIndex makes later redraws paint this row
      		                    		// blue.
      		                    		adapter.notifyDataSetChanged();
      		                    		adapter.activity.searchHelper.rowLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3F51B5")));
      		                    		
      		                    		adapter.activity.tempLocalCurrentStop=position;
      		                    		
      		                    		adapter.activity.tempLocalCurrentStop=position;
      		                    		
      		                    		// The dialog cannot be dismissed by back or an outside
      		                    		// touch. Ok sets the alarm and Cancel drops the pending
      		                    		// highlight.
      		                    		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
      		                    		
      		                    		message ="Are You sure to set the alarm for \""+adapter.activity.cachedStops.get(position)+"\"";
      		                    		builder.setMessage(message)
      		                    			.setCancelable(false)
      		                    			.setPositiveButton("Ok", new ConfirmAlarmListener(this,position))
      		                    				.setNegativeButton("Cancel", new CancelSetAlarmListener(this));
      		                    		builder.create().show();

      								}
      							}
      							else
      							{
      								// No provider: prompt for GPS, clear the pending row and
      								// rebuild the list so the blue highlight goes away.
      								Log.d("", "In No gps");
      								adapter.activity.openGpsDialog();
      								adapter.activity.tempLocalCurrentStop=-1;
      								LayoutInflater inflater=(LayoutInflater)adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      								BusStopAdapter busAdapter=new BusStopAdapter(adapter.activity,inflater);
      								
      								adapter.activity.list.setAdapter(busAdapter);

      							}
       }

}
