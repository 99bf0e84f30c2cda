package com.galranix.citybus;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class SourceClickListener implements AdapterView.OnItemClickListener {
	final Search search;

	SourceClickListener(final Search search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking a source switches the screen to destination entry: the field is swapped, the
		// tabs are recoloured and focus moves.
		search.sourceName = search.sourceField.getText().toString();
		search.destinationField.setHint("Destination Area");
		search.destinationField.setVisibility(View.VISIBLE);
		search.sourceField.setVisibility(View.GONE);
		search.destinationTab.setTextColor(Color.parseColor("#FFFFFF"));
		search.sourceTab.setTextColor(Color.parseColor("#808080"));
		search.destinationField.requestFocus();

	}
}
