/*
 * Opens MainActivity for a bus tapped in the search results list. Each row is a map whose "row0"
 * entry is a bus number. The listener looks up that bus's stops through the activity's
 * DataBaseHelper and passes three extras: the bus number, the first stop's name as the source and
 * the last stop's name as the destination.
 */
package com.galranix.citybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;
import java.util.List;

class BusItemClickListener implements AdapterView.OnItemClickListener {
	private final List rows;
	final SearchBusActivity activity;
	BusItemClickListener(SearchBusActivity activity,List list)
	{
		this.activity = activity;
		this.rows = list;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("busno", (String) ((LinkedHashMap)rows.get(pos)).get("row0"));
		List sourcedest = activity.dbHelper.getStopsForBus((String) ((LinkedHashMap)rows.get(pos)).get("row0"));
		intent.putExtra("source", (String) ((LinkedHashMap)sourcedest.get(0)).get("row0"));
		intent.putExtra("dest", (String) ((LinkedHashMap)sourcedest.get(sourcedest.size()-1)).get("row0"));
		intent.putExtra("fromsearch","fromsearch");
		activity.startActivity(intent);
	}

}
