/*
 * Negative button for a dialog owned by a StopRowClickListener. It resets pendingStopIndex to -1
 * and installs a fresh BusStopAdapter, so the list redraws without the highlighted pending row,
 * then cancels the dialog.
 */
package com.galranix.citybus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

class CancelSetAlarmListener implements DialogInterface.OnClickListener
{
	final StopRowClickListener parent;
	
	CancelSetAlarmListener(StopRowClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
  			parent.adapter.activity.pendingStopIndex=-1;
  			LayoutInflater inflater=(LayoutInflater)parent.adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  			BusStopAdapter busAdapter=new BusStopAdapter(parent.adapter.activity,inflater);
  								
  			parent.adapter.activity.list.setAdapter(busAdapter);
  			
        dialog.cancel();
  }
}
