/*
 * Dialog button handler that only sets the alarm icon back to the clearalaramn drawable; it leaves
 * any scheduled alarm in place.
 */
package com.galranix.citybus;

import android.content.DialogInterface;

class ResetAlarmImageListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	ResetAlarmImageListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
  public void onClick(DialogInterface dialog, int id) {
  	   activity.alarmIV.setImageResource(R.drawable.clearalaramn);
    }

}
