package com.galranix.citybus;

import android.view.View;
import android.widget.AdapterView;

class BaseItemClickListener implements AdapterView.OnItemClickListener {
	final BaseActivity1 activity;
	BaseItemClickListener(BaseActivity1 activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		  activity.selectDrawerItem(position);
	}

}
