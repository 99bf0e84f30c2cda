/*
 * Dialog button handler that switches the activity's alarm icon to the clearalarmw drawable and
 * then cancels the dialog.
 */
package com.galranix.citybus;

import android.content.DialogInterface;

class ClearAlarmImageListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ClearAlarmImageListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
    public void onClick(DialogInterface dialog, int id) {
    	activity.alarmIV.setImageResource(R.drawable.clearalarmw);
        dialog.cancel();
      }

}
