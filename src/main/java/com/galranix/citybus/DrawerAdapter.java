/*
 * Supplies the rows of a navigation drawer list. Each row is inflated from drawer_list_item,
 * filled with the icon and title of a DrawerItem, and highlighted when its index matches the
 * static DrawerActivity.selectedItem. Positions double as item ids.
 */
package com.galranix.citybus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

	// Declare Variables
	private Context context;

	/**
	 * Raw list whose elements must all be DrawerItem; getView casts each one and throws
	 * ClassCastException otherwise.
	 */
	private ArrayList items;

	public DrawerAdapter(Context context, ArrayList arraylist) {
		this.context = context;

		this.items = arraylist ;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is, so every branch below must reset anything it sets, such
		// as the background.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}
		LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.draweritem);
		// position autoboxes to Integer, so equals matches only if selectedItem is an Integer
		// of the same value.
		if (DrawerActivity.selectedItem != null && DrawerActivity.selectedItem.equals(position)) {
			Log.d("position", String.valueOf(DrawerActivity.selectedItem) + position);
			itemLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFAA55")));
		} else {
			// Clearing the background is required because a recycled row may still carry the
			// highlight from another position.
			itemLayout.setBackgroundDrawable(null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);

		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		imgIcon.setImageResource(((DrawerItem) items.get(position)).getIcon());
		txtTitle.setText(((DrawerItem) items.get(position)).getTitle());
		
		
		return convertView;
	}

}
