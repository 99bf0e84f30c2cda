package com.galranix.citybus;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class SourceItemClickListener implements AdapterView.OnItemClickListener {
	final Search search;

	SourceItemClickListener(final Search search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked route's first and last stops become the source and destination.
		this.search.selectedRoute = ((String) this.search.routeAdapter.getItem(position)).toString();
		
		this.search.routeStops = this.search.dbHelper.getRouteStops(this.search.selectedRoute);
		this.search.sourceName = (String) ((LinkedHashMap) this.search.routeStops.get(0)).get("row0");
		// An empty stop list throws IndexOutOfBoundsException at get(0).
		this.search.destinationName = (String) ((LinkedHashMap) this.search.routeStops.get(this.search.routeStops.size() - 1)).get("row0");
		Log.d("source d des", this.search.sourceName + this.search.destinationName);
		this.search.hideKeyboard(this.search.routeField);
		this.search.showRouteBuses(this.search.sourceName, this.search.destinationName);
	}
	
}
