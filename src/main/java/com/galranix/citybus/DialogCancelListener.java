/*
 * Generic dialog button handler that just cancels the dialog it belongs to, with no other effect.
 */
package com.galranix.citybus;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity activity ;
	DialogCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
   public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
   }
}
