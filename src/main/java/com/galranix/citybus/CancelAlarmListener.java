package com.galranix.citybus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;

/**
 * Cancels the stop alarm: resets the icon, stops any ringing tone, clears the alarm stop, cancels
 * the scheduled broadcast, persists the off state and stops location updates.
 */
class CancelAlarmListener implements DialogInterface.OnClickListener
{

	final MainActivity activity;
	private final LayoutInflater inflater;
	
	CancelAlarmListener(MainActivity activity,LayoutInflater inflater)
	{
		this.activity=activity;
		this.inflater=inflater;
	}
	
	@Override
  public void onClick(DialogInterface dialog, int id) {
  	activity.alarmIV.setImageResource(R.drawable.clearalaramn);
  	activity.showMessage("           Alarm Cancelled");
      	
  	if(MyAlarmReceiver.player != null)
  	{
  		MyAlarmReceiver.player.stop();
  	}
      // -1 means no alarm stop. A fresh adapter redraws every row, so no bell stays highlighted.
      activity.alarmStopIndex=-1;
      BusStopAdapter adapter=new BusStopAdapter(activity,inflater);
      
      activity.list.setAdapter(adapter);
      
      // An equal PendingIntent (the receiver, request code 0) cancels the repeating broadcast set
      // on confirm, also after a restart.
      AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
      alarmManager.cancel(PendingIntent.getBroadcast(activity, 0, new Intent(activity, MyAlarmReceiver.class), 0));

      // Both stored flags are cleared so the saved state no longer reports an active alarm.
      Utility.savePreference(activity, "alarm_flag","0");
      SharedPreferences sp=activity.getSharedPreferences(Utility.prefsName,Context.MODE_PRIVATE);
      SharedPreferences.Editor ed=sp.edit();
      ed.putBoolean("locationAlarmFlag", false);
      ed.commit();
      
      // The manager is nulled after removing updates, so a repeated cancel skips this step.
      if(Utility.locationManager != null)
      {
    	  Utility.locationManager.removeUpdates(Utility.locationListener);
    	  Utility.locationManager=null;
    	  Log.d("locationManager"," locationManageris not null");
      }
	else
	Log.d("locationManager"," locationManager is  null");
      
  }
}
