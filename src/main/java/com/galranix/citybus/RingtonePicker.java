/*
 * Fills RingToneActivity's list with one row per audio file name and gives each row a click
 * handler that knows its position.
 */
package com.galranix.citybus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * RingToneActivity's list of audio file names; a click on a row chooses that file as the tone.
 */
class RingtonePicker extends ArrayAdapter<String> {
	final RingToneActivity activity;

	RingtonePicker(RingToneActivity activity, ArrayList<String> names) {
		// Each row inflates list_item_location, and ArrayAdapter puts the name into textView1.
		super(activity, R.layout.list_item_location, R.id.textView1, names);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A new listener is set on every getView, recycled rows included, so a reused row never
		// keeps its old position.
		row.setOnClickListener(new RingtoneClickListener(this, position));
		return row;
	}
}
