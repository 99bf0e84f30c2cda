/*
 * Negative button of the bell confirmation dialog; it only cancels the dialog and leaves the alarm
 * stop unchanged.
 */
package com.galranix.citybus;

import android.content.DialogInterface;

class CancelBellListener implements DialogInterface.OnClickListener
{

	final BellClickListener parent;
	CancelBellListener(BellClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
           
             dialog.cancel();
   }
	
}
