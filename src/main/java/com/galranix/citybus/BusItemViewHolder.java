/*
 * Holds the views of one inflated bus-stop row, so a recycled row can be rebound without looking
 * them up again.
 */
package com.galranix.citybus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BusItemViewHolder {

	public LinearLayout rowLayout;
	public LinearLayout imageLayout;
	public ImageView icon;
	public TextView titleText;
	public TextView distanceText;
	public ImageView bellIcon;
}
