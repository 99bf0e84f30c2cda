/*
 * Positive button of the bell confirmation dialog from BellClickListener. It records position as
 * alarmStopIndex, clears the pending stop and copies the stop's coordinates from dbHelper into
 * Utility.alarmLatitude and alarmLongitude. It then saves the alarm state and route endpoints as
 * preferences and schedules repeating MyAlarmReceiver broadcasts. Because the PendingIntent uses
 * request code 0 and the same receiver intent, the equal PendingIntent in CancelAlarmListener
 * cancels this schedule.
 */
package com.galranix.citybus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

class ConfirmBellAlarmListener implements DialogInterface.OnClickListener
{
	
	final BellClickListener parent;
	private final int position;
	
	ConfirmBellAlarmListener(BellClickListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}
	 	
	@Override
	public void onClick(DialogInterface dialog, int id) {

           
		// The redraw happens after this handler returns, and by then alarmStopIndex below is set,
		// so getView paints this row's bell as selected.
		parent.adapter.notifyDataSetChanged();		
         parent.adapter.activity.alarmStopIndex=position;
         parent.adapter.activity.pendingStopIndex=-1;
 		
         List<Double> lList = parent.adapter.activity.dbHelper.getLocationCoordinates(parent.adapter.activity.cachedStops.get(position));
         Log.d("lList", "lLocation ="+lList);
 		
 		Utility.alarmLatitude = lList.get(0);
 		Utility.alarmLongitude = lList.get(1);
 		
 		AlarmManager alarmManager = (AlarmManager)parent.adapter.activity.getSystemService(Context.ALARM_SERVICE);
 		
 		Intent intent = new Intent(parent.adapter.activity,MyAlarmReceiver.class);
 		parent.adapter.activity.pIntent=PendingIntent.getBroadcast(parent.adapter.activity, 0,intent,0);
 		
 		Calendar cal = Calendar.getInstance();
 		cal.setTimeInMillis(System.currentTimeMillis());
 		cal.add(Calendar.SECOND, 30);
 		
 		Log.d("", "Location="+parent.adapter.activity.cachedStops.get(position));
 		
 		Utility.savePreference(parent.adapter.activity, "alarm_flag","1");
 		Utility.savePreference(parent.adapter.activity, "alarm_for_location",parent.adapter.activity.cachedStops.get(position));
 		Utility.savePreference(parent.adapter.activity, "bus_number",parent.adapter.activity.busNo );
 		// alarmStopIndex was set to position above, so globalPosition holds this row's index as
 		// text.
 		Utility.savePreference(parent.adapter.activity, "globalPosition",String.valueOf(parent.adapter.activity.alarmStopIndex));
 		
 		Utility.savePreference(parent.adapter.activity, "source", parent.adapter.activity.startPoint.getText().toString());
 		Utility.savePreference(parent.adapter.activity, "dest", parent.adapter.activity.endPoint.getText().toString());
 		
 		// first check after 30 seconds, then every 30 seconds
 		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30 * 1000, parent.adapter.activity.pIntent);
	}
}
