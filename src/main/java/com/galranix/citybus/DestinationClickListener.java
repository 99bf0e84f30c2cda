package com.galranix.citybus;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DestinationClickListener implements AdapterView.OnItemClickListener {
	final Search search;

	DestinationClickListener(final Search search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// source must already have been set by the source step before this runs.
		search.dest = search.destAuto.getText().toString();
		Log.d("source d des", this.search.source + this.search.dest);
		search.hideKeyboard(this.search.destAuto);
		search.searchRoute(this.search.source, this.search.dest);
	}

}
