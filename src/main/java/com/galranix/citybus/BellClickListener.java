/*
 * Handles a tap on a row's bell icon in the bus-stop list. It first checks that a GPS or network
 * location provider is on, then that Wi-Fi is connected or a network operator is present. Only
 * then does it ask the user to confirm an alarm for that row. Confirming goes to
 * ConfirmBellAlarmListener, which makes the row the alarm stop; cancelling goes to
 * CancelBellListener. When both location providers are off, the activity's GPS dialog opens
 * instead.
 */
package com.galranix.citybus;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

class BellClickListener implements View.OnClickListener
{
	/**
	 * Row index in the list; it indexes activity.cachedStops and is compared with
	 * activity.alarmStopIndex.
	 */
	private final int position;
	final BusStopAdapter adapter;	
	
	BellClickListener(BusStopAdapter adapter,int position)
	{
		this.position=position;
		this.adapter=adapter;
	}
	
	@Override
       public void onClick(View v) {
          Log.d("", "In on click");   								
                	
                LocationManager manager=(LocationManager)adapter.activity.getSystemService(Context.LOCATION_SERVICE);
                ConnectivityManager connectivityManager =(ConnectivityManager) adapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);					
            	boolean networkEnabled=manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gpsEnabled=manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                	
                // The non-short-circuit | evaluates both checks; one enabled provider is enough.
                if(networkEnabled | gpsEnabled)
                {
                	if(netInfo.isConnected() | Utility.hasNetworkOperator(adapter.activity))
               		{
                		Log.d("", "position="+position);
                		// Tapping the bell of the row that already holds the alarm only shows a
                		// message and builds no dialog.
                		if(adapter.activity.alarmStopIndex == position)
                		{
                			adapter.activity.showMessage("You have already set the alarm for this location.");             		           		
               			}
                		else
                		{
		   					String message;
		   					
		   					AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
			                    										
		   					message ="Are You sure to set the alarm for \""+adapter.activity.cachedStops.get(position)+"\"";
		   					// setCancelable(false) keeps the dialog open until one of its two
		   					// buttons is pressed.
		   					builder.setMessage(message)
		   					.setCancelable(false)
		   					.setPositiveButton("Ok", new ConfirmBellAlarmListener(this,position))
		   						.setNegativeButton("Cancel", new CancelBellListener(this));
		   									    
			                            		
		   					builder.create().show();
			                            		
               			}
                      }
                      else
                      {
                    	  adapter.activity.showMessage("Please turn on your mobile network.");	
                      }
                }
               	
                	else
                	{

                		Log.d("", "In No gps");
                		adapter.activity.openGpsDialog();
                      }
       }
}
