/*
 * Positive button of the alarm confirmation dialog started from a stop row. It makes the row at
 * position the alarm stop and copies that stop's coordinates into Utility.alarmLatitude and
 * alarmLongitude. It then saves the alarm details as preferences and schedules repeating
 * MyAlarmReceiver broadcasts. The position indexes activity.cachedStops, which the adapter filled
 * in busRouteStops order. The PendingIntent uses request code 0, which is what CancelAlarmListener
 * later cancels.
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

class ConfirmAlarmListener implements DialogInterface.OnClickListener {
	
	final StopRowClickListener parent;
	private final int position;
	
	ConfirmAlarmListener(StopRowClickListener parent ,int position)
	{
		this.parent = parent;
		this.position = position;
	}
	
	@Override
   public void onClick(DialogInterface dialog, int id) {
           
		parent.adapter.notifyDataSetChanged();
	  	parent.adapter.activity.list.invalidateViews();
	  			
		// rowHolder refers to the most recently bound row, which need not be the row at position.
		parent.adapter.activity.rowHolder.bellIcon.setImageResource(R.drawable.selectalaram);
	  	parent.adapter.activity.alarmStopIndex=position;
	  	
	  	
	  	parent.adapter.activity.pendingStopIndex=-1;
	  	
		// The returned list is read as latitude at index 0 and longitude at index 1.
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
		// globalPosition stores the row index as text; for example, row 3 is saved as "3".
		Utility.savePreference(parent.adapter.activity, "globalPosition",String.valueOf(parent.adapter.activity.alarmStopIndex));
		
		Utility.savePreference(parent.adapter.activity, "source", parent.adapter.activity.startPoint.getText().toString());
		Utility.savePreference(parent.adapter.activity, "dest", parent.adapter.activity.endPoint.getText().toString());
		
		// first check after 30 seconds, then every 30 seconds
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30 * 1000, parent.adapter.activity.pIntent);
	}
}
