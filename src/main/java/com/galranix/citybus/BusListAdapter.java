/*
 * Binds the search activity's result rows to list item views through SimpleAdapter's from/to key
 * mapping. The overridden getView passes straight to the superclass, so rows render exactly as
 * SimpleAdapter builds them.
 */
package com.galranix.citybus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

public class BusListAdapter extends SimpleAdapter {

	final SearchBusActivity activity;

	public BusListAdapter(SearchBusActivity activity, Context context,
			List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;

	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		return super.getView(position, currentView, parent);
	}

}
