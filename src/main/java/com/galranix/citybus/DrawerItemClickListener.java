/*
 * Forwards a drawer row click to DrawerActivity.selectDrawerItem with the row position, ignoring
 * the view and id; positions map to actions there.
 */
package com.galranix.citybus;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerActivity activity;
	DrawerItemClickListener(DrawerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		  activity.selectDrawerItem(position);
	}

}
