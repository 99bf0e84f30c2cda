/*
 * Renders each entry of a string array as one row of list_item_location, using the
 * NearByActivity's inflater.
 */
package com.galranix.citybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class NearByListAdapter extends ArrayAdapter {

	String[] names;
	final NearByActivity activity;

	public NearByListAdapter(final NearByActivity activity, Context context, int textViewResourceId, String[] values) {
		super(context, textViewResourceId, values);
		this.activity = activity;
		this.names = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = this.activity.getLayoutInflater();
		// A fresh row is inflated on every call and convertView is ignored, so no view state
		// carries over between positions.
		View rowView = inflater.inflate(R.layout.list_item_location, parent, false);

		TextView textView = (TextView) rowView.findViewById(R.id.textView1);

		textView.setText(names[position]);

		return rowView;

	}
}
