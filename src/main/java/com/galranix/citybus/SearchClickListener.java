/*
 * Forwards a view click to the activity's searchRoutes method and holds no state of its own.
 */
package com.galranix.citybus;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SearchBusActivity activity;
	SearchClickListener(SearchBusActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchRoutes();		
	}

}
