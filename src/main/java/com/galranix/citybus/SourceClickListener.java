/*
 * Completes the source step of a two-step search. It stores the chosen text as search.source, then
 * hides the source field, shows and focuses the destination field, and swaps the label colours to
 * mark destination as active.
 */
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
		search.source = search.sourceAuto.getText().toString();
		search.destAuto.setHint("Destination Area");
		search.destAuto.setVisibility(View.VISIBLE);
		search.sourceAuto.setVisibility(View.GONE);
		search.destText.setTextColor(Color.parseColor("#FFFFFF"));
		search.sourceText.setTextColor(Color.parseColor("#808080"));
		search.destAuto.requestFocus();

	}
}
