/*
 * Picks a bus number from the suggestions, loads that bus's stops, and shows the route from its
 * first stop to its last.
 */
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
		this.search.busNo = (String) this.search.busNoAdapter.getItem(position);
		
		this.search.routeList = this.search.dbHelper.getStopsForBus(this.search.busNo);
		// The ends of the stop list become source and destination: with five stops, indices 0 and
		// 4 are used, and an empty list throws IndexOutOfBoundsException.
		this.search.source = (String) ((LinkedHashMap) this.search.routeList.get(0)).get("row0");
		this.search.dest = (String) ((LinkedHashMap) this.search.routeList.get(this.search.routeList.size() - 1)).get("row0");
		Log.d("source d des", this.search.source + this.search.dest);
		this.search.hideKeyboard(this.search.busNoAuto);
		this.search.showRoute(this.search.source, this.search.dest);
	}
	
}
