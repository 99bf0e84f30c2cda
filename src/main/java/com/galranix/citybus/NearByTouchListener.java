/*
 * When the finger is lifted anywhere on the view, runs the activity's back handling and then
 * finishes it. Returning true consumes every touch event.
 */
package com.galranix.citybus;

import android.view.MotionEvent;
import android.view.View;

class NearByTouchListener implements View.OnTouchListener {
	final NearByActivity activity;

	NearByTouchListener(final NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.activity.onBackPressed();
			this.activity.finish();

		}
		return true;
	}

}
